/*
 * Holds one employer's data, filled in step by step through the nested Builder and then written
 * out as a single text record by toStringForAfd. The Identificador enum gives the code that opens
 * that record, and getBy finds a constant again from its code.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto.rep;

public class Empregador {

    private Identificador identificador;
    private String cpfCnpj;
    private String cei;
    private String razaoSocial;

    /**
     * Takes each Builder field as it stands, so any field never set stays null. Later calls on the
     * same Builder do not change an Empregador that is already built.
     */
    public Empregador(Builder builder) {
        identificador = builder.identificador;
        cpfCnpj = builder.cpfCnpj;
        cei = builder.cei;
        razaoSocial = builder.razaoSocial;
    }

    /**
     * Joins the four parts with no separator and no padding, so each value must already have its
     * final width. Example: CPF, "123", "9" and "Loja" give "21239Loja". A null identificador
     * throws NullPointerException, and a null string part appears as the text null.
     */
    public String toStringForAfd() {
        return identificador.getId() + cpfCnpj + cei + razaoSocial;
    }

    public Identificador getIdentificador() {
        return identificador;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public String getCei() {
        return cei;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public static class Builder {

        private Identificador identificador;
        private String cpfCnpj;
        private String cei;
        private String razaoSocial;

        public Empregador build() {
            return new Empregador(this);
        }

        public Builder comIdentificador(Identificador identificador) {
            this.identificador = identificador;
            return this;
        }

        public Builder comCpfCnpj(String cpfCnpj) {
            this.cpfCnpj = cpfCnpj;
            return this;
        }

        public Builder comCei(String cei) {
            this.cei = cei;
            return this;
        }

        public Builder comRazaoSocial(String razaoSocial) {
            this.razaoSocial = razaoSocial;
            return this;
        }
    }

    public static enum Identificador {

        CNPJ("1"),
        CPF("2");

        private final String id;

        /**
         * Scans the constants in declaration order using equals, so "1" gives CNPJ and "2" gives
         * CPF. A null id, "3" or " 1" all return null.
         */
        public static Identificador getBy(String id) {
            if (id != null) {
                for (Identificador identificador : Identificador.values()) {
                    if (identificador.getId().equals(id)) {
                        return identificador;
                    }
                }
            }
            return null;
        }

        private Identificador(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
