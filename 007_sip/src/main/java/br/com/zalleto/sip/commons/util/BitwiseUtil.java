/*
 * Converts between an int and seven boolean flags. Bit i of the value maps to index i of the
 * array, so 5 gives true, false, true and then false for indexes 3 to 6.
 */
package br.com.zalleto.sip.commons.util;

public class BitwiseUtil {
    
    public  boolean[] intToArrayBoolean(int value){
        boolean bits[] = new boolean[7];
        for (int i = 6; i >= 0; i--) {
            bits[i] = (value & (1 << i)) != 0;
        }
        return bits;
    }
    
    public   int arrayBooleanToInt(boolean[] bits){
        int returnInt = 0;
        for (int i = 6; i >= 0; i--){
            // Walks from index 6 down while shifting left, so bits[0] ends in the lowest bit. Only
            // the first seven elements are read.
            returnInt = (returnInt << 1) + (bits[i]?1:0);
        }
        return returnInt;
    }
    
}
