/*
 * Maps the single-letter ids P, A and R to pending, approved and rejected states with labels.
 * getBy decodes a stored id and the isX helpers test the resulting constant.
 */
package br.com.zalleto.sip.persistence.enums;

import org.apache.commons.lang3.StringUtils;

public enum PontoWebStatus {

    PENDENTE("P", "Pendente"),
    APROVADO("A", "Aprovado"),
    REPROVADO("R", "Reprovado");

    private final String id;
    private final String descricao;

    /**
     * A null id returns null before the loop runs. The comparison is case-sensitive, so "a" gives
     * null rather than APROVADO, and any unknown id also gives null.
     */
    public static PontoWebStatus getBy(String id) {
        if (id != null) {
            for (PontoWebStatus status : PontoWebStatus.values()) {
                if (StringUtils.equals(status.getId(), id)) {
                    return status;
                }
            }
        }
        return null;
    }

    public boolean isPendente() {
        return this.equals(PENDENTE);
    }

    public boolean isAprovado() {
        return this.equals(APROVADO);
    }

    public boolean isReprovado() {
        return this.equals(REPROVADO);
    }

    private PontoWebStatus(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public String getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }
}
