/*
 * Tallies the lines of a fixed-width record file by the type character at index 9, the tenth
 * character. Feed each line to count, then read the getters, which return each tally as a
 * nine-digit zero-padded string, so 42 becomes 000000042. The counters are instance state, so one
 * instance covers one file.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores;

import org.apache.commons.lang3.StringUtils;

public class AfdCounter {

    private int manutencaoDoEmpregador = 0;
    private int registroDeBatida = 0;
    private int ajusteDoRelogio = 0;
    private int manutencaoDoEmpregado = 0;

    public void count(String line) {
        try {
            // A line shorter than ten characters throws here and is only printed to stderr, not
            // counted; a null line lands in the generic catch.
            char tipo = line.charAt(9);

            // Any other type character, such as '1' or '9', is ignored without a message.
            switch (tipo) {
                case '2':
                    manutencaoDoEmpregador++;
                    break;
                case '3':
                    registroDeBatida++;
                    break;
                case '4':
                    ajusteDoRelogio++;
                    break;
                case '5':
                    manutencaoDoEmpregado++;
                    break;
            }
        } catch (StringIndexOutOfBoundsException e) {
            System.err.println(e.getMessage() + ": " + line);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getManutencaoDoEmpregador() {
        // leftPad only pads, so a count above 999999999 comes back with ten digits instead of
        // nine.
        return StringUtils.leftPad(String.valueOf(manutencaoDoEmpregador), 9, "0");
    }

    public String getRegistroDeBatida() {
        return StringUtils.leftPad(String.valueOf(registroDeBatida), 9, "0");
    }

    public String getAjusteDoRelogio() {
        return StringUtils.leftPad(String.valueOf(ajusteDoRelogio), 9, "0");
    }

    public String getManutencaoDoEmpregado() {
        return StringUtils.leftPad(String.valueOf(manutencaoDoEmpregado), 9, "0");
    }
}
