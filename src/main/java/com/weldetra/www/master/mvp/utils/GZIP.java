/*
 * Compresses text to GZIP bytes carried in a String and expands it back, and strips comments and
 * whitespace from text. compress encodes the text as UTF-8, gzips it, and maps each byte to one
 * char through ISO-8859-1. unCompress undoes those steps in reverse order, so it must receive a
 * string built that way. minify walks the text one character at a time, tracking whether it is
 * inside quotes, a line comment or a block comment. main chains a file read, minify and compress,
 * then writes the chars back out as ISO-8859-1 bytes.
 */
package com.weldetra.www.master.mvp.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIP {

    /**
     * @param str 压缩前的文本
     * @return 返回压缩后的文本
     */
    public static String compress(String str) throws IOException {
        // Null or empty input comes back unchanged instead of becoming a GZIP header for zero
        // bytes.
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes("utf-8"));
        // close finishes deflation and writes the GZIP trailer, so the bytes in out are complete
        // only after this call.
        gzip.close();
        // ISO-8859-1 maps the byte values 0–255 one-to-one to chars, so every compressed byte
        // survives in the String, which UTF-8 decoding would not guarantee.
        return out.toString("ISO-8859-1");
    }

    /**
     * 解压缩
     */
    public static String unCompress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return str;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The charset must match the one compress used to recover the exact bytes; input that is
        // not GZIP data fails here with an IOException.
        ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[1024];
        int offset = -1;
        // read returns how many bytes it placed in buffer, or -1 at the end, and only that many
        // bytes are copied.
        while ((offset = gunzip.read(buffer)) != -1) {
            out.write(buffer, 0, offset);
        }
        return out.toString("utf-8");
    }



    public static String minify(String data) {
        StringBuilder output = new StringBuilder();
        boolean inQuotes = false;
        char quote = 'x';
        boolean inLineComment = false;
        boolean inComment = false;
        String K2;
        for (int i = 0; i < data.length(); i++) {
            char c0 = data.charAt(i);

            // K2 holds the current char and the next one, or just the current char at the end of
            // the text, so the two-char markers can be tested at each position.
            K2 = data.substring(i, Math.min(i + 2, data.length()));

            if (inQuotes) {    // 在字符串中
                if (c0 == quote) { // 是否遇到结束引号
                    inQuotes = false;
                    output.append(c0);
                } else if (c0 == '\\') {  // 转义字符,则后一个字符总是保留
                    // Appending K2 keeps the backslash and the escaped char together, and i++
                    // skips the escaped char, so an escaped quote such as \" does not close the
                    // string.
                    output.append(K2);
                    i++;
                } else {
                    output.append(c0);
                }
            } else if (inLineComment) {  // 行注释中
                // 13 and 10 are CR and LF; the line break itself is not appended.
                if (c0 == 13 || c0 == 10) {  // 是否遇到行尾
                    inLineComment = false;
                }
            }
            else if(inComment){  // 在块注释中
                // This i++ plus the loop's own increment steps past both chars of the marker.
                if(K2.equals("*/")){ // 是否遇到块注释结束
                    i++;
                    inComment=false;
                }
            }
            else if(K2.equals("/*")){  // 遇到块注释的开始
                i++;
                inComment=true;
            }else if(K2.equals("//")){ // 遇到行注释的开始
                i++;
                inLineComment=true;
            }else if(c0=='"'||c0=='\''){ // 遇到字符串 的开始
                output.append(c0);
                quote=c0;
                inQuotes=true;
            }else if(!Character.isWhitespace(c0)){ // whitespace check
                output.append(c0);
            }
        }
        return output.toString();
    }

    public static void main(String[] args) {
        File file = new File("/Users/demo/Desktop/000001/price.txt");

        try (FileReader reader = new FileReader(file);
             OutputStreamWriter writer = new OutputStreamWriter(
                     new FileOutputStream("/Users/demo/Desktop/000001/price02.txt"), "ISO-8859-1")) {
            StringBuffer buffer = new StringBuffer();
            char[] chars = new char[1024];
            int line = 0;
            while ((line = reader.read(chars)) != -1) {
                buffer.append(chars, 0, line);
            }

            // Minifying first removes comments and whitespace before the text is compressed.
            String str = compress(minify(buffer.toString()));
            writer.write(str);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
