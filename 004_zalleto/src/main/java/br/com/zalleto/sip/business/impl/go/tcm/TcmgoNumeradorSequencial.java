/*
 * Counter that returns 1, 2, 3, … per instance, starting at 1 on the first next() call.
 */
package br.com.zalleto.sip.business.impl.go.tcm;

public class TcmgoNumeradorSequencial {
    
    private int numeroSerquencial = 0;
    
    public int next() {
        return ++numeroSerquencial;
    }
    
}
