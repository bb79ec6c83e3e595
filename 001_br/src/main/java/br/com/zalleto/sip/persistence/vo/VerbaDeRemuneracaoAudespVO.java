/*
 * Immutable description of one pay item (evento) of an entity for the Audesp export. It carries an
 * integer saying whether the item enters the ceiling calculation. Identity is the pair of entidade
 * and evento, and the name and that integer are ignored by equals and hashCode.
 */
package br.com.zalleto.sip.persistence.vo;

public class VerbaDeRemuneracaoAudespVO {

    private final String entidade;
    private final String evento;
    private final String nome;
    private final Integer entraCalculoTeto;

    public VerbaDeRemuneracaoAudespVO(String entidade, String evento, String nome, String entraCalculoTeto) {
        this.entidade = entidade;
        this.evento = evento;
        this.nome = nome;
        // A null text stays null. Any other text must parse as a decimal integer, or
        // Integer.valueOf throws NumberFormatException, so an empty or blank string makes
        // construction fail.
        if (entraCalculoTeto == null) {
            this.entraCalculoTeto = null;
        } else {
            this.entraCalculoTeto = Integer.valueOf(entraCalculoTeto);
        }
    }

    public String getEntidade() {
        return entidade;
    }

    public String getEvento() {
        return evento;
    }

    public String getNome() {
        return nome;
    }

    public Integer getEntraCalculoTeto() {
        return entraCalculoTeto;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash comes from the concatenated text, with null written as "null". Equal pairs
        // always give equal hashes, but different pairs can share one: "1" with "23" and "12" with
        // "3" both hash "123".
        result = prime * result + String.format("%s%s", entidade, evento).hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        VerbaDeRemuneracaoAudespVO other = (VerbaDeRemuneracaoAudespVO) obj;
        // Both entidade and evento must match. Two nulls count as a match, the same rule the
        // "null" text in the hash follows.
        if (entidade == null) {
            if (other.entidade != null) {
                return false;
            }
        } else if (!entidade.equals(other.entidade)) {
            return false;
        }
        if (evento == null) {
            if (other.evento != null) {
                return false;
            }
        } else if (!evento.equals(other.evento)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "VerbaDeRemuneracaoAudespVO [entidade=" + entidade + ", evento=" + evento + ", nome=" + nome + ", entraCalculoTeto=" + entraCalculoTeto + "]";
    }
}
