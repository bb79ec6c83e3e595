/*
 * Maps each field name of a NotaEmpenho payload to one of its setters. getBy finds the constant
 * whose campo equals a name, and that constant's read parses the string value and stores it.
 * Integer fields go through Integer.parseInt, the date through a dd/MM/yyyy pattern, and the total
 * through the default-locale NumberFormat. Every read returns the same NotaEmpenho it received, so
 * one instance can be passed through all twelve fields in turn.
 */
package br.com.zalleto.sipweb.vo.go.tcetcm;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.commons.lang3.StringUtils;

public enum CamposNotaEmpenho {
    /**
     * Integer.parseInt throws NumberFormatException on empty, non-numeric or out-of-int-range
     * text, and that exception leaves read uncaught; the other integer constants behave the same.
     */
    COD_PROGRAMA(1, "CODPROGRAMA") {
        @Override
        public NotaEmpenho read(NotaEmpenho notaEmpenho, String valor) {
            notaEmpenho.setCodPrograma(Integer.parseInt(valor));
            return notaEmpenho;
        }
    },
    COD_ORGAO(2, "CODORGAO") {
        @Override
        public NotaEmpenho read(NotaEmpenho notaEmpenho, String valor) {
            notaEmpenho.setCodOrgao(Integer.parseInt(valor));
            return notaEmpenho;
        }
    },
    COD_UNIDADE(3, "CODUNIDADE") {
        @Override
        public NotaEmpenho read(NotaEmpenho notaEmpenho, String valor) {
            notaEmpenho.setCodUnidade(Integer.parseInt(valor));
            return notaEmpenho;
        }
    },
    COD_FUNCAO(4, "CODFUNCAO") {
        @Override
        public NotaEmpenho read(NotaEmpenho notaEmpenho, String valor) {
            notaEmpenho.setCodFuncao(Integer.parseInt(valor));
            return notaEmpenho;
        }
    },
    COD_SUBFUNCAO(5, "CODSUBFUNCAO") {
        @Override
        public NotaEmpenho read(NotaEmpenho notaEmpenho, String valor) {
            notaEmpenho.setCodSubFuncao(Integer.parseInt(valor));
            return notaEmpenho;
        }
    },
    NATUREZA_ACAO(6, "NATUREZAACAO") {
        @Override
        public NotaEmpenho read(NotaEmpenho notaEmpenho, String valor) {
            notaEmpenho.setNaturezaAcao(Integer.parseInt(valor));
            return notaEmpenho;
        }
    },
    NR_SEQUENCIAL_PROJETO_ATIVIDADE(7, "NRSEQUENCIALPROJETOATIVIDADE") {
        @Override
        public NotaEmpenho read(NotaEmpenho notaEmpenho, String valor) {
            notaEmpenho.setNumeroSequencialProjetoAtividade(Integer.parseInt(valor));
            return notaEmpenho;
        }
    },
    ELEMENTO_DESPESA(8, "ELEMENTODESPESA") {
        @Override
        public NotaEmpenho read(NotaEmpenho notaEmpenho, String valor) {
            notaEmpenho.setElementoDespesa(Integer.parseInt(valor));
            return notaEmpenho;
        }
    },
    SUBELEMENTO_DESPESA(9, "SUBELEMENTODESPESA") {
        @Override
        public NotaEmpenho read(NotaEmpenho notaEmpenho, String valor) {
            notaEmpenho.setSubElementoDespesa(Integer.parseInt(valor));
            return notaEmpenho;
        }
    },
    NRO_EMPENHO(10, "NROEMPENHO") {
        @Override
        public NotaEmpenho read(NotaEmpenho notaEmpenho, String valor) {
            notaEmpenho.setNumeroEmpenho(Integer.parseInt(valor));
            return notaEmpenho;
        }
    },
    DT_EMPENHO(11, "DTEMPENHO") {
        @Override
        public NotaEmpenho read(NotaEmpenho notaEmpenho, String valor) {
            // A new SimpleDateFormat on each call, since that class keeps mutable parse state and
            // is not thread-safe to share. A ParseException leaves read as an
            // IllegalArgumentException, as a bad integer does above.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

            try {
                notaEmpenho.setDataEmpenho(simpleDateFormat.parse(valor));
            } catch (ParseException ex) {
                throw new IllegalArgumentException(ex);
            }

            return notaEmpenho;
        }
    },
    VALOR_TOTAL_EMPENHO(12, "VALORTOTALEMPENHO") {
        @Override
        public NotaEmpenho read(NotaEmpenho notaEmpenho, String valor) {
            // Separators follow the JVM default locale: under pt-BR "1.234,56" parses to 1234.56.
            // Parsing stops at the first character it cannot use, so "12abc" gives 12. A
            // ParseException leaves read as an IllegalArgumentException.
            NumberFormat numberFormat = NumberFormat.getInstance();
            try {
                notaEmpenho.setValorTotalEmpenho(numberFormat.parse(valor).doubleValue());
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
            return notaEmpenho;
        }
    };

    /**
     * id numbers the constants 1 to 12 in declaration order; campo is the exact key getBy
     * compares.
     */
    private final int id;
    private final String campo;

    /**
     * Returns null for a null or empty name and for any name not equal to a campo, letter case
     * included, so keys must arrive in the uppercase forms declared above.
     */
    public static CamposNotaEmpenho getBy(String campo) {
        if (!StringUtils.isEmpty(campo)) {
            for (CamposNotaEmpenho campoNotaEmpenho : values()) {
                if (campoNotaEmpenho.getCampo().equals(campo)) {
                    return campoNotaEmpenho;
                }
            }
        }

        return null;
    }

    /**
     * Each constant supplies its own parsing and setter call; implementations return the instance
     * passed in.
     */
    public abstract NotaEmpenho read(NotaEmpenho notaEmpenho, String valor);

    CamposNotaEmpenho(int id, String campo) {
        this.id = id;
        this.campo = campo;
    }

    public int getId() {
        return id;
    }

    public String getCampo() {
        return campo;
    }

}
