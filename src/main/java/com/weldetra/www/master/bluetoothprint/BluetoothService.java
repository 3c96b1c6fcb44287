/*
 * Keeps one RFCOMM link from the phone to a Bluetooth printer and sends print data over it.
 * connect() starts a ConnectThread that opens the socket. On success that thread calls
 * connected(), which starts a ConnectedThread, saves the device name and address, and reports
 * STATE_CONNECTED. write() hands bytes to the ConnectedThread, which sends them in paced chunks on
 * its own thread while the state reads STATE_PRINTING. The last device passed to connect() is
 * remembered, so a write in a dead state or a failed chunk can reconnect to it.
 */
package com.weldetra.www.master.bluetoothprint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.weldetra.www.master.db.SharedPreferencesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothService {
    private static final boolean D = true;
    private static final String TAG = "BluetoothService";
    /**
     * Service record UUID that each ConnectThread passes to createRfcommSocketToServiceRecord when
     * it builds its socket.
     */
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final BluetoothAdapter mAdapter;
    private Handler mHandler;
    /**
     * The current connect attempt and the current open link; both background threads compare
     * themselves to these fields to learn whether they are still current before they touch the
     * state.
     */
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    /**
     * STATE_PRINTING, and the later return to STATE_CONNECTED, are assigned to mState directly, so
     * the handler gets no message for either.
     */
    public static final int STATE_PRINTING = 4;
    public static final int STATE_WRONG = 5;
    public static final int STATE_RECONNECT = 6;
    /**
     * Device from the latest connect() call, used by write() and by a failed send to reconnect; no
     * shown code clears it, so stop() does not forget it.
     */
    private BluetoothDevice lastdevice;
    /**
     * Pause in milliseconds after each sent chunk; a 4000-byte job goes out as 1800, 1800 and 400
     * bytes with a pause after each, 3000 ms in all at the default.
     */
    public long times = 1000L;
    Context context;
    private int mState;
    /**
     * Set by stop() and cleared by connect(); a chunk write that fails after stop() ends the send
     * without reconnecting.
     */
    private boolean mStopped;


    /**
     * The state starts at STATE_NONE without a message; the handler must be non-null before any
     * state change, because setState() posts to it.
     */
    public BluetoothService(Context context, Handler handler) {
        this.context = context;
        this.mAdapter = BluetoothAdapter.getDefaultAdapter();
        this.mState = STATE_NONE;
        this.mHandler = handler;
    }


    /**
     * Later state messages go to the new handler; messages already posted stay with the old one.
     */
    public void setHand(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Posts the change as what 65535, with the new state in arg1 and -1 in arg2; code that assigns
     * mState directly posts nothing.
     */
    private synchronized void setState(int state) {
        this.mState = state;
        this.mHandler.obtainMessage(65535, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return this.mState;
    }

    /**
     * Records the device and clears mStopped, then cancels a pending attempt (only while
     * STATE_CONNECTING) and any open link, pausing 400 ms after each, before it starts a new
     * ConnectThread. The pauses hold this object's lock, so other synchronized calls wait. Any
     * exception, including an interrupt in the second pause, is swallowed and leaves no new
     * attempt running.
     */
    public synchronized void connect(BluetoothDevice device) {
        try {
            lastdevice = device;
            mStopped = false;
            if (this.mState == STATE_CONNECTING && this.mConnectThread != null) {
                this.mConnectThread.cancel();
                try {
                    Thread.sleep(400L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                this.mConnectThread = null;
            }

            if (this.mConnectedThread != null) {
                this.mConnectedThread.cancel();
                Thread.sleep(400L);
                this.mConnectedThread = null;
            }
            this.mConnectThread = new ConnectThread(device);
            this.mConnectThread.start();
            // The state is reported after the thread starts; because this method holds the lock,
            // the thread's synchronized failure path cannot change the state before this line.
            this.setState(STATE_CONNECTING);
        } catch (Exception e) {

        }

    }


    /**
     * Called by a ConnectThread once its socket connects. It stops any other attempt or link with
     * a 500 ms pause each under the lock, then starts reading the new socket, saves the printer's
     * details, and only then reports STATE_CONNECTED.
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        if (this.mConnectThread != null) {
            this.mConnectThread.cancel();
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.mConnectThread = null;
        }

        if (this.mConnectedThread != null) {
            this.mConnectedThread.cancel();
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.mConnectedThread = null;
        }

        this.mConnectedThread = new ConnectedThread(socket);
        this.mConnectedThread.start();
        // SharedPreferencesUtil.write stores nothing when the device name is null.
        SharedPreferencesUtil.getInstance(context).write("print_name", device.getName());
        SharedPreferencesUtil.getInstance(context).write("print_mac", device.getAddress());
        this.setState(STATE_CONNECTED);
    }

    /**
     * Posts STATE_NONE before closing the threads; the reader thread waits on the lock, then sees
     * STATE_NONE and does not call closeconnect() a second time.
     */
    public synchronized void stop() {
        Log.d(TAG, "stop");
        this.mStopped = true;
        this.setState(STATE_NONE);
        if (this.mConnectThread != null) {
            this.mConnectThread.cancel();
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.mConnectThread = null;
        }

        if (this.mConnectedThread != null) {
            this.mConnectedThread.cancel();
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.mConnectedThread = null;
        }

    }

    /**
     * Branches on the state while holding the lock. STATE_NONE or STATE_WRONG reconnects to
     * lastdevice and drops the data. Any other state except STATE_CONNECTED only re-posts that
     * state; for example, STATE_PRINTING posts 4. A missing ConnectedThread also reconnects.
     * Dropped bytes are not queued, so the caller must resend them after a reconnect.
     */
    public void write(byte[] out) {
        synchronized (this) {
            if (this.mState == STATE_NONE || this.mState == STATE_WRONG) {
                if (lastdevice != null) {
                    // STATE_RECONNECT is posted first, closeconnect() then drops to STATE_NONE
                    // without a message, and connect() posts STATE_CONNECTING.
                    setState(STATE_RECONNECT);
                    closeconnect();
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    connect(lastdevice);
                }
                return;
            }
            if (this.mState != STATE_CONNECTED) {
                setState(this.mState);
                return;
            }
            if (mConnectedThread == null) {
                if (lastdevice != null) {
                    setState(STATE_RECONNECT);
                    closeconnect();
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    connect(lastdevice);
                }
                return;
            }
            this.mConnectedThread.write(out);
        }
    }

    /**
     * Cancels both threads with a 400 ms pause after each and takes no lock of its own.
     */
    public void closeconnect() {
        if (this.mConnectThread != null) {
            this.mConnectThread.cancel();

            try {
                Thread.sleep(400L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.mConnectThread = null;
        }

        if (this.mConnectedThread != null) {
            this.mConnectedThread.cancel();

            try {
                Thread.sleep(400L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.mConnectedThread = null;
        }

        // Set without setState(), so listeners keep the last posted state, such as STATE_WRONG or
        // STATE_RECONNECT.
        this.mState = STATE_NONE;
    }

    /**
     * Owns an open socket: run() reads and discards incoming bytes only to notice when the link
     * ends, while write() sends from a separate thread.
     */
    private class ConnectedThread extends Thread {
        private BluetoothSocket mmSocket = null;
        private InputStream mmInStream = null;
        private OutputStream mmOutStream = null;

        /**
         * If getting a stream fails, the error is only logged and that stream field stays null.
         */
        public ConnectedThread(BluetoothSocket socket) {
            Log.d("BluetoothService", "create ConnectedThread");
            this.mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                Log.e("BluetoothService", "temp sockets not created", e);
            }

            this.mmInStream = tmpIn;
            this.mmOutStream = tmpOut;
        }

        public void run() {
            Log.i("BluetoothService", "BEGIN mConnectedThread");

            try {
                // Each read blocks until bytes arrive; a count of 0 or -1 leaves the loop, and a
                // closed stream ends it with an IOException instead.
                while (true) {
                    byte[] ignored = new byte[256];
                    int bytes = this.mmInStream.read(ignored);
                    if (bytes <= 0) {
                        break;
                    }
                }
                // Skipped when stop() or closeconnect() has already set STATE_NONE, or when this
                // thread has already been replaced.
                synchronized (BluetoothService.this) {
                    if (BluetoothService.this.mState != STATE_NONE
                            && BluetoothService.this.mConnectedThread == this) {
                        BluetoothService.this.closeconnect();
                    }
                }
            } catch (IOException e) {
                // A read error is handled the same way as end of stream.
                synchronized (BluetoothService.this) {
                    if (BluetoothService.this.mState != STATE_NONE
                            && BluetoothService.this.mConnectedThread == this) {
                        BluetoothService.this.closeconnect();
                    }
                }
            }

        }

        /**
         * A send starts only from STATE_CONNECTED and switches to STATE_PRINTING at once, so a
         * second job during a send is refused and re-posts STATE_PRINTING. The chunks go out on a
         * new thread so the caller, which holds the service lock, does not wait for them.
         */
        public void write(byte[] buffer) {
            if (BluetoothService.this.mState == STATE_CONNECTED) {
                BluetoothService.this.mState = STATE_PRINTING;
                new Thread(new Runnable() {
                    public void run() {
                        // Send in chunks of 1800 bytes, pausing between chunks
                        int len = 1800;

                        // The last chunk is trimmed to what remains: for 4000 bytes, at i=3600 the
                        // overshoot is 3600+1800-4000=1400, so len becomes 400.
                        for (int i = 0; i < buffer.length; i += len) {
                            if (i + len > buffer.length) {
                                len -= i + len - buffer.length;
                            }

                            try {
                                ConnectedThread.this.mmOutStream.write(buffer, i, len);
                            } catch (Exception e) {
                                synchronized (BluetoothService.this) {
                                    // After stop() the streams are closed on purpose, so a failed
                                    // write just ends the send.
                                    if (BluetoothService.this.mStopped) {
                                        break;
                                    }
                                }
                                // Unless stop() was called, a failed write sets STATE_NONE and,
                                // when lastdevice is known, starts a reconnect.
                                BluetoothService.this.setState(STATE_NONE);//这里允许打印异常后重连
                                if (lastdevice != null) {
                                    setState(STATE_RECONNECT);
                                    closeconnect();
                                    try {
                                        Thread.sleep(500L);
                                    } catch (InterruptedException e1){
                                        e.printStackTrace();
                                    }
                                    connect(lastdevice);
                                    break;
                                }
                            }

                            try {
                                // The pause follows every chunk, including the last, and
                                // STATE_PRINTING holds until the loop ends.
                                Thread.sleep(times);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        // Goes back to STATE_CONNECTED only if nothing moved the state meanwhile;
                        // after a failed chunk, the reconnect has already changed it.
                        synchronized (BluetoothService.this) {
                            if (BluetoothService.this.mState == STATE_PRINTING) {
                                BluetoothService.this.mState = STATE_CONNECTED;
                            }
                        }
                    }
                }).start();
            } else {
                // Echoes the current state to the handler for the four listed states;
                // STATE_RECONNECT posts nothing.
                switch (BluetoothService.this.mState) {
                    case STATE_NONE:
                        BluetoothService.this.setState(STATE_NONE);
                        break;
                    case STATE_WRONG:
                        BluetoothService.this.setState(STATE_WRONG);
                        break;
                    case STATE_PRINTING:
                        BluetoothService.this.setState(STATE_PRINTING);
                        break;
                    case STATE_CONNECTING:
                        BluetoothService.this.setState(STATE_CONNECTING);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Each close has its own try, so one failure does not skip the rest; closing the socket
         * also ends the blocked read in run().
         */
        public void cancel() {
            try {
                if (this.mmInStream != null) {
                    this.mmInStream.close();
                    this.mmInStream = null;
                }
            } catch (IOException e) {
                ;
            }

            try {
                if (this.mmOutStream != null) {
                    this.mmOutStream.close();
                    this.mmOutStream = null;
                }
            } catch (Exception e) {
                ;
            }

            try {
                this.mmSocket.close();
                this.mmSocket = null;
            } catch (Exception e) {
                ;
            }
        }
    }

    /**
     * One connection attempt: the constructor builds the socket and run() blocks in connect();
     * success hands the socket to connected(), failure reports STATE_WRONG.
     */
    private class ConnectThread extends Thread {
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectThread(BluetoothDevice device) {
            this.mmDevice = device;
            BluetoothSocket tmp = null;

            // If the socket cannot be created, mmSocket stays null, and the call to connect() in
            // run() throws into the catch that reports STATE_WRONG.
            try {
                tmp = device.createRfcommSocketToServiceRecord(BluetoothService.MY_UUID);
            } catch (IOException e) {
                Log.e(BluetoothService.TAG, "create() failed", e);
            }

            this.mmSocket = tmp;
        }

        public void run() {
            Log.i(BluetoothService.TAG, "BEGIN mConnectThread");
            this.setName("ConnectThread");
            boolean isCancle = false;
            // Makes up to three tries, 500 ms apart, to stop discovery, because a running scan
            // slows RFCOMM connects; the loop exits once cancelDiscovery() returns true, but the
            // pause still runs after that success.
            for (int i = 0; !isCancle && i < 3; ++i) {
                isCancle = BluetoothService.this.mAdapter.cancelDiscovery();
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                this.mmSocket.connect();
            } catch (Exception e) {
                synchronized (BluetoothService.this) {
                    if (BluetoothService.this.mConnectThread == this) {
                        // STATE_WRONG is posted, then closeconnect() drops to STATE_NONE silently,
                        // so listeners keep seeing STATE_WRONG and the next write() reconnects.
                        BluetoothService.this.setState(STATE_WRONG);
                        BluetoothService.this.closeconnect();
                    }
                }
                return;
            }

            // Reset the ConnectThread because we're done
            synchronized (BluetoothService.this) {
                BluetoothService.this.mConnectThread = null;

            }

            // Start the connected thread
            BluetoothService.this.connected(this.mmSocket, this.mmDevice);
        }

        /**
         * Closing the socket makes a blocked connect() throw, which ends run(); STATE_WRONG is set
         * only while this thread is still the current attempt.
         */
        public void cancel() {
            try {
                if (this.mmSocket != null) {
                    this.mmSocket.close();
                }
                this.mmSocket = null;
            } catch (IOException e) {
                Log.e(BluetoothService.TAG, "close() of connect socket failed", e);
            }

        }
    }
}
