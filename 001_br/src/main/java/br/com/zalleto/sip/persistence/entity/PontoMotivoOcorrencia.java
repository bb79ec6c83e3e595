/*
 * Kinds of slot change recorded by PontoMotivo, each tied to the single character stored in its
 * OCORRENCIA column: I, D or P.
 */
package br.com.zalleto.sip.persistence.entity;

public enum PontoMotivoOcorrencia {

    INCLUSAO('I'),
    DESCONSIDERACAO('D'),
    PRE_ASSINALACAO('P');

    private final char codigo;

    PontoMotivoOcorrencia(char codigo) {
        this.codigo = codigo;
    }

    public char getCodigo() {
        return codigo;
    }

    /**
     * Maps a stored character back to its constant; null, or any other character such as 'X',
     * returns null.
     */
    public static final PontoMotivoOcorrencia of(Character codigo) {
        if (codigo != null) {
            if (INCLUSAO.codigo == codigo) {
                return INCLUSAO;
            } else if (DESCONSIDERACAO.codigo == codigo) {
                return DESCONSIDERACAO;
            } else if (PRE_ASSINALACAO.codigo == codigo) {
                return PRE_ASSINALACAO;
            }
        }
        return null;
    }

    public boolean isInclusao() {
        return this.equals(PontoMotivoOcorrencia.INCLUSAO);
    }

    public boolean isDesconsideracao() {
        return this.equals(PontoMotivoOcorrencia.DESCONSIDERACAO);
    }
}
