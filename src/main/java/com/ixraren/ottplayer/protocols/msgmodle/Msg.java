/*
 * Msg carries a code, two ints, two objects and a creation time. It is handed out from a fixed
 * ring of 30 reusable instances.
 */
package com.ixraren.ottplayer.protocols.msgmodle;

public class Msg {
    public int msgCode;
    public int arg1 = -1;
    public int arg2 = -1;
    public Object obj;
    public Object obj1;
    public long ts = System.currentTimeMillis();


    /**
     * Ring cursor, advanced before each reuse.
     */
    private static int firstSize;
    private static final int POOL_SIZE = 30;
    private static Msg[] msgPool = new Msg[POOL_SIZE];

    public static Msg obtainMessage() {
        int msgSize = msgPool.length;
        Msg m = null;
        if (msgSize < POOL_SIZE) {
            m = new Msg();
            msgPool[msgSize] = m;
        } else {
            // The cursor cycles 1 to 29 and then back to 0. So the first call uses slot 1, and
            // slot 0 comes after slot 29.
            if (firstSize < POOL_SIZE - 1) {
                firstSize++;
            } else {
                firstSize = 0;
            }

            m = msgPool[firstSize];
            // A slot reused this way keeps whatever fields its earlier holder set, including the
            // original ts.
            if (m == null) {
                m = new Msg();
                msgPool[firstSize] = m;
            }
        }

        return m;
    }

    /**
     * Nulling every slot means the next calls create fresh instances. The cursor position is left
     * as it was.
     */
    public static void removeAllMsg() {
        for (int i = 0; i < msgPool.length; i++) {
            msgPool[i] = null;
        }
    }

    @Override
    public String toString() {
        return "[code:" + msgCode +
                ",arg1:" + arg1 +
                ",arg2:" + arg2 +
                ",obj" + (obj == null ? "null" : obj.toString()) +
                ",obj1:" + obj1;
    }


}
