/*
 * Each of the ten constants stands for one punch column of an entity aliased p, entrada1 through
 * saida5, and builds a query fragment keeping rows whose punch time of day lies between
 * :horarioInicio and :horarioFim and whose column is not null. Callers chain fragments: the first,
 * passed true, opens with " AND ( " and each later one, passed false, adds " OR ", so a row
 * matches when any chosen punch falls in the window. No fragment closes the opened parenthesis;
 * the surrounding query has to close it after the last fragment and bind both parameters.
 */
package br.com.zalleto.sip.persistence.enums.ponto;

public enum TipoBatidasEnum {

    ENTRADA1(1, "Entrada 1") {
        @Override
        public String createWhereQuery(Boolean primeiraCondicao) {
            StringBuilder sb = new StringBuilder(createStringAndOr(primeiraCondicao));
            // Only this constant groups its two tests in their own parentheses; the other nine get
            // the same grouping because AND binds tighter than OR, so " OR A AND B" reads as OR (A
            // AND B).
            sb.append(" (CAST(p.entrada1 as time) BETWEEN :horarioInicio AND :horarioFim ");
            sb.append(" AND p.entrada1 IS NOT NULL) ");
            return sb.toString();
        }
    },
    SAIDA1(2, "Saída 1") {
        @Override
        public String createWhereQuery(Boolean primeiraCondicao) {
            StringBuilder sb = new StringBuilder(createStringAndOr(primeiraCondicao));
            sb.append(" CAST(p.saida1 as time) BETWEEN :horarioInicio AND :horarioFim ");
            sb.append(" AND p.saida1 IS NOT NULL ");
            return sb.toString();
        }
    },
    ENTRADA2(3, "Entrada 2") {
        @Override
        public String createWhereQuery(Boolean primeiraCondicao) {
            StringBuilder sb = new StringBuilder(createStringAndOr(primeiraCondicao));
            sb.append(" CAST(p.entrada2 as time) BETWEEN :horarioInicio AND :horarioFim ");
            sb.append(" AND p.entrada2 IS NOT NULL ");
            return sb.toString();
        }
    },
    SAIDA2(4, "Saída 2") {
        @Override
        public String createWhereQuery(Boolean primeiraCondicao) {
            StringBuilder sb = new StringBuilder(createStringAndOr(primeiraCondicao));
            sb.append(" CAST(p.saida2 as time) BETWEEN :horarioInicio AND :horarioFim ");
            sb.append(" AND p.saida2 IS NOT NULL ");
            return sb.toString();
        }
    },
    ENTRADA3(5, "Entrada 3") {
        @Override
        public String createWhereQuery(Boolean primeiraCondicao) {
            StringBuilder sb = new StringBuilder(createStringAndOr(primeiraCondicao));
            sb.append(" CAST(p.entrada3 as time) BETWEEN :horarioInicio AND :horarioFim ");
            sb.append(" AND p.entrada3 IS NOT NULL ");
            return sb.toString();
        }
    },
    SAIDA3(6, "Saída 3") {
        @Override
        public String createWhereQuery(Boolean primeiraCondicao) {
            StringBuilder sb = new StringBuilder(createStringAndOr(primeiraCondicao));
            sb.append(" CAST(p.saida3 as time) BETWEEN :horarioInicio AND :horarioFim ");
            sb.append(" AND p.saida3 IS NOT NULL ");
            return sb.toString();
        }
    },
    ENTRADA4(7, "Entrada 4") {
        @Override
        public String createWhereQuery(Boolean primeiraCondicao) {
            StringBuilder sb = new StringBuilder(createStringAndOr(primeiraCondicao));
            sb.append(" CAST(p.entrada4 as time) BETWEEN :horarioInicio AND :horarioFim ");
            sb.append(" AND p.entrada4 IS NOT NULL ");
            return sb.toString();
        }
    },
    SAIDA4(8, "Saída 4") {
        @Override
        public String createWhereQuery(Boolean primeiraCondicao) {
            StringBuilder sb = new StringBuilder(createStringAndOr(primeiraCondicao));
            sb.append(" CAST(p.saida4 as time) BETWEEN :horarioInicio AND :horarioFim ");
            sb.append(" AND p.saida4 IS NOT NULL ");
            return sb.toString();
        }
    },
    ENTRADA5(9, "Entrada 5") {
        @Override
        public String createWhereQuery(Boolean primeiraCondicao) {
            StringBuilder sb = new StringBuilder(createStringAndOr(primeiraCondicao));
            sb.append(" CAST(p.entrada5 as time) BETWEEN :horarioInicio AND :horarioFim ");
            sb.append(" AND p.entrada5 IS NOT NULL ");
            return sb.toString();
        }
    },
    SAIDA5(10, "Saída 5") {
        @Override
        public String createWhereQuery(Boolean primeiraCondicao) {
            StringBuilder sb = new StringBuilder(createStringAndOr(primeiraCondicao));
            sb.append(" CAST(p.saida5 as time) BETWEEN :horarioInicio AND :horarioFim ");
            sb.append(" AND p.saida5 IS NOT NULL ");
            return sb.toString();
        }
    };

    /**
     * Numbers the constants 1 to 10 in declaration order, alternating entry and exit; this enum
     * offers no lookup by id.
     */
    private final int id;
    private final String descricao;

    /**
     * Every constant implements this. True marks the fragment that starts the group and false one
     * that extends it. The result starts with a space-padded connector, so it can be appended
     * directly after a preceding condition.
     */
    public abstract String createWhereQuery(Boolean primeiraCondicao);

    /**
     * Unboxes its argument, so null throws NullPointerException. Example:
     * ENTRADA1.createWhereQuery(true) then SAIDA2.createWhereQuery(false) gives " AND (
     * (CAST(p.entrada1 as time) BETWEEN ... AND p.entrada1 IS NOT NULL)  OR  CAST(p.saida2 as
     * time) BETWEEN ... AND p.saida2 IS NOT NULL ", still waiting for its closing parenthesis.
     * Passing true twice opens a second " AND ( ".
     */
    private static String createStringAndOr(Boolean primeiraCondicao) {
        return primeiraCondicao ? " AND ( " : " OR ";
    }

    private TipoBatidasEnum(int id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public int getId() {
        return this.id;
    }

    public String getDescricao() {
        return this.descricao;
    }

}
