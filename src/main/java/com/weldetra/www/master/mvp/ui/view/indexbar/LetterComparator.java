package com.weldetra.www.master.mvp.ui.view.indexbar;

import java.util.Comparator;

/**
 * Orders people by index letter, with "#" last, then by the pinyin of the name.
 */
public class LetterComparator implements Comparator<ContactModel> {

    @Override
    public int compare(ContactModel l, ContactModel r) {
        boolean lHash = "#".equals(l.getIndex()), rHash = "#".equals(r.getIndex());
        if (lHash != rHash) return lHash ? 1 : -1;
        int c = l.getIndex().compareTo(r.getIndex());
        return c != 0 ? c : l.getPinyin().compareTo(r.getPinyin());
    }
}
