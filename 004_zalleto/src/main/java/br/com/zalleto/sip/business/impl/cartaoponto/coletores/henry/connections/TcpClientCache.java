/*
 * A FIFO char buffer between TcpClient's reader thread, which appends, and the caller, which
 * removes from the front.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.connections;

class TcpClientCache {
    private char[] cache = new char[0];

    protected TcpClientCache() {
        
    }

    /**
     * Both appending and removing replace the array under the same lock, so a write from the
     * reader thread cannot interleave with a read.
     */
    private synchronized boolean accessCache(final char[] data, final boolean in) {
        if (in) {
            char[] temp = new char[this.cache.length + data.length];
            System.arraycopy(this.cache, 0, temp, 0, this.cache.length);
            System.arraycopy(data, 0, temp, this.cache.length, data.length);
            this.cache = temp;
        } else {
            // Removal copies the first data.length chars out and keeps the rest. With cache
            // "ABCDE", readCache(3) returns "ABC" and leaves "DE".
            char[] temp = new char[this.cache.length - data.length];
            System.arraycopy(this.cache, 0, data, 0, data.length);
            System.arraycopy(this.cache, data.length, temp, 0, temp.length);
            this.cache = temp;
        }
        return true;
    }

    protected boolean writeCache(final char[] data) {
        try {
            return this.accessCache(data, true);
        } catch (Exception e) {
            return false;
        }
    }

    protected char[] readCache(final int len) {
        try {
            // Asking for more than is stored returns null and removes nothing.
            if (len > this.availableData()) {
                return null;
            }

            char[] temp = new char[len];
            this.accessCache(temp, false);
            return temp;
        } catch (Exception e) {
            return null;
        }
    }

    protected int availableData() {
        try {
            return this.cache.length;
        } catch (Exception e) {
            return 0;
        }
    }
}
