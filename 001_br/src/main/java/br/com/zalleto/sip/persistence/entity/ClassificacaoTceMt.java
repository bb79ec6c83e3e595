/*
 * Enumerates payroll classification codes, each constant holding a two-character code, a display
 * label that begins with that code, and a nature group such as S, B, D or G. toEntity turns a
 * stored code back into its constant, and getValueNatTce picks a constant by its nature group.
 * Both lookups test the constants one by one in declaration order with String.equals and fall back
 * to NENHUM when nothing matches. The constants hold only final fields, so the lookups keep no
 * state and can be called in any order.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ClassificacaoTceMt {

    /**
     * Fallback constant returned by both lookups when no other constant matches; neither lookup
     * tests NENHUM itself, so its own values never act as match keys.
     */
    NENHUM("", "Nenhum", ""),
    /**
     * Each constant is built as (code, label, nature); codes are unique zero-padded two-digit
     * strings, so a lookup must receive "01", not "1", to find SALARIO_FAMILIA.
     */
    SALARIOS_SUBSIDIOS("00", "00-S Salários/Subsídios", "S"),
    SALARIO_FAMILIA("01", "01-B Salário Família", "B"),
    SALARIO_MATERNIDADE("02", "02-B Salário Maternidade", "B"),
    AUXILIO_FUNERAL("03", "03-B Auxílio Funeral", "B"),
    AUXILIO_DOENCA("04", "04-B Auxílio Doença", "B"),
    INSS("05", "05-D INSS", "D"),
    IRRF("06", "06-D IRRF", "D"),
    ISSQN("07", "07-D ISSQN", "D"),
    PENSAO_ALIMENTICIA("08", "08-D Pensão Alimentícia", "D"),
    CONTRIBUICAO_SINDICAL("09", "09-D Contribuição Sindiical", "D"),
    PREVIDENCIA("10", "10-D Previdência", "D"),
    PECULIO("11", "11-D Pecúlio", "D"),
    PREVIDENCIA_PRIVADA("12", "12-D Previdência Privada", "D"),
    AUXILIO_ALIMENTACAO("13", "13-D Auxílio Alimentação", "D"),
    DEVOLUCAO_VALORES_DIVERSOS("14", "14-D Devolução de Valores Diversos", "D"),
    PREVIDENCIA_COMPLEMENTAR("15", "15-D Previdência Complementar", "D"),
    PARTIDO_POLITICO("16", "16-D Partido Político", "D"),
    VALE_TRANSPORTE("17", "17-D Vale Transporte", "D"),
    COMISSAO("18", "18-G Comissão", "G"),
    HORA_EXTRA("19", "19-G Hora Extra", "G"),
    INSALUBRIDADE("20", "20-G Insalubridade", "G"),
    ADICIONAL_TEMPO_SERVICO("21", "21-G Adicional p/ Tempo Serviço", "G"),
    ADICIONAL_NOTURNO("22", "22-G Adicional Noturno", "G"),
    FERIAS("23", "23-G Férias", "G"),
    DECIMO_TERCEIRO("24", "24-G Décimo Terceiro", "G"),
    PERICULOSIDADE("25", "25-G Periculosidade", "G"),
    AJUDA_CUSTO("26", "26-G Ajuda de Custo", "G"),
    SUBSTITUICOES("27", "27-G Substituições", "G"),
    SERVICOS_EXTRAORDINARIOS("28", "28-G Serviços Extraordinários", "G"),
    PLANTAO("29", "29-G Plantão", "G"),
    HORA_AULA("30", "30-G Hora Aula", "G"),
    /**
     * Codes 31 to 35 have no constant, so toEntity returns NENHUM for them.
     */
    AUXILIO_NATALIDADE("36", "36-B Auxílio Natalidade", "B"),
    AUXILIO_RECLUSAO("37", "37-B Auxílio Reclusão", "B"),
    AUXILIO_CRECHE("38", "38-B Auxílio Creche", "B"),
    AUXILIO_INVALIDEZ("39", "39-B Auxílio Invalidez", "B"),
    AUXILIO_ACIDENTE("40", "40-B Auxílio Acidente", "B"),
    ASSISTENCIA_ESCOLAR("41", "41-B Assistência PréEscolar", "B"),
    APOSENT_INVALIDEZ_PERMANENTE("42", "42-B Aposent. Invalidez Permanente", "B"),
    APOSENT_COMPULSORIA("43", "43-B Aposent. Compulsória", "B"),
    APOSENT_VOLUNTARIA_CONTRIBUICAO("44", "44-B Aposent. Voluntária p/Tempo Contribuição", "B"),
    PENSAO_MORTE("45", "45-B Pensão p/ Morte", "B"),
    /**
     * getValueNatTce never returns these two, because INSS and COMISSAO, tested earlier, already
     * match D and G; toEntity still finds them by code.
     */
    OUTROS_DESCONTOS("98", "98-D Outros Descontos", "D"),
    OUTRAS_GRATIFICACOES("99", "99-G Outras Gratificações", "G"),
    ;
    
    /**
     * Code compared by toEntity; each constant has a different one.
     */
    private final String id;
    /**
     * Display text that repeats the code, followed by a letter and a description.
     */
    private final String label;
    /**
     * Group key compared by getValueNatTce; many constants share the same value.
     */
    private final String natTce;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getNatTce() {
        return natTce;
    }
    
    /**
     * Runs once per constant when the enum is initialised, so the three fields never change
     * afterwards.
     */
    private ClassificacaoTceMt(String id, String label, String natTce) {
        this.id = id;
        this.label = label;
        this.natTce = natTce;
    }
    
    /**
     * Maps a stored code to its constant by comparing it with each code in turn via String.equals,
     * which returns false for null, so null, unknown or differently padded input all yield NENHUM.
     * For example, "24" matches DECIMO_TERCEIRO on the 25th test, while "31" passes every test and
     * returns NENHUM.
     */
    public static final ClassificacaoTceMt toEntity(String string) {
        // The constant's code is the receiver of equals, so a null argument never throws a
        // NullPointerException here.
        if (SALARIOS_SUBSIDIOS.getId().equals(string)) {
            return SALARIOS_SUBSIDIOS;
        }
        if (SALARIO_FAMILIA.getId().equals(string)) {
            return SALARIO_FAMILIA;
        }
        if (SALARIO_MATERNIDADE.getId().equals(string)) {
            return SALARIO_MATERNIDADE;
        }
        if (AUXILIO_FUNERAL.getId().equals(string)) {
            return AUXILIO_FUNERAL;
        }
        if (AUXILIO_DOENCA.getId().equals(string)) {
            return AUXILIO_DOENCA;
        }
        if (INSS.getId().equals(string)) {
            return INSS;
        }
        if (IRRF.getId().equals(string)) {
            return IRRF;
        }
        if (ISSQN.getId().equals(string)) {
            return ISSQN;
        }
        if (PENSAO_ALIMENTICIA.getId().equals(string)) {
            return PENSAO_ALIMENTICIA;
        }
        if (CONTRIBUICAO_SINDICAL.getId().equals(string)) {
            return CONTRIBUICAO_SINDICAL;
        }
        if (PREVIDENCIA.getId().equals(string)) {
            return PREVIDENCIA;
        }
        if (PECULIO.getId().equals(string)) {
            return PECULIO;
        }
        if (PREVIDENCIA_PRIVADA.getId().equals(string)) {
            return PREVIDENCIA_PRIVADA;
        }
        if (AUXILIO_ALIMENTACAO.getId().equals(string)) {
            return AUXILIO_ALIMENTACAO;
        }
        if (DEVOLUCAO_VALORES_DIVERSOS.getId().equals(string)) {
            return DEVOLUCAO_VALORES_DIVERSOS;
        }
        if (PREVIDENCIA_COMPLEMENTAR.getId().equals(string)) {
            return PREVIDENCIA_COMPLEMENTAR;
        }
        if (PARTIDO_POLITICO.getId().equals(string)) {
            return PARTIDO_POLITICO;
        }
        if (VALE_TRANSPORTE.getId().equals(string)) {
            return VALE_TRANSPORTE;
        }
        if (COMISSAO.getId().equals(string)) {
            return COMISSAO;
        }
        if (HORA_EXTRA.getId().equals(string)) {
            return HORA_EXTRA;
        }
        if (INSALUBRIDADE.getId().equals(string)) {
            return INSALUBRIDADE;
        }
        if (ADICIONAL_TEMPO_SERVICO.getId().equals(string)) {
            return ADICIONAL_TEMPO_SERVICO;
        }
        if (ADICIONAL_NOTURNO.getId().equals(string)) {
            return ADICIONAL_NOTURNO;
        }
        if (FERIAS.getId().equals(string)) {
            return FERIAS;
        }
        if (DECIMO_TERCEIRO.getId().equals(string)) {
            return DECIMO_TERCEIRO;
        }
        if (PERICULOSIDADE.getId().equals(string)) {
            return PERICULOSIDADE;
        }
        if (AJUDA_CUSTO.getId().equals(string)) {
            return AJUDA_CUSTO;
        }
        if (SUBSTITUICOES.getId().equals(string)) {
            return SUBSTITUICOES;
        }
        if (SERVICOS_EXTRAORDINARIOS.getId().equals(string)) {
            return SERVICOS_EXTRAORDINARIOS;
        }
        if (PLANTAO.getId().equals(string)) {
            return PLANTAO;
        }
        if (HORA_AULA.getId().equals(string)) {
            return HORA_AULA;
        }
        if (AUXILIO_NATALIDADE.getId().equals(string)) {
            return AUXILIO_NATALIDADE;
        }
        if (AUXILIO_RECLUSAO.getId().equals(string)) {
            return AUXILIO_RECLUSAO;
        }
        if (AUXILIO_CRECHE.getId().equals(string)) {
            return AUXILIO_CRECHE;
        }
        if (AUXILIO_INVALIDEZ.getId().equals(string)) {
            return AUXILIO_INVALIDEZ;
        }
        if (AUXILIO_ACIDENTE.getId().equals(string)) {
            return AUXILIO_ACIDENTE;
        }
        if (ASSISTENCIA_ESCOLAR.getId().equals(string)) {
            return ASSISTENCIA_ESCOLAR;
        }
        if (APOSENT_INVALIDEZ_PERMANENTE.getId().equals(string)) {
            return APOSENT_INVALIDEZ_PERMANENTE;
        }
        if (APOSENT_COMPULSORIA.getId().equals(string)) {
            return APOSENT_COMPULSORIA;
        }
        if (APOSENT_VOLUNTARIA_CONTRIBUICAO.getId().equals(string)) {
            return APOSENT_VOLUNTARIA_CONTRIBUICAO;
        }
        if (PENSAO_MORTE.getId().equals(string)) {
            return PENSAO_MORTE;
        }
        if (OUTROS_DESCONTOS.getId().equals(string)) {
            return OUTROS_DESCONTOS;
        }
        if (OUTRAS_GRATIFICACOES.getId().equals(string)) {
            return OUTRAS_GRATIFICACOES;
        }
        // Reached for any input that matches none of the 43 tested codes, including NENHUM's own
        // code.
        return NENHUM;
    }
    
    /**
     * Returns the first constant in declaration order whose nature equals the argument, so each
     * shared group resolves to one fixed representative: "S" gives SALARIOS_SUBSIDIOS, "B" gives
     * SALARIO_FAMILIA, "D" gives INSS and "G" gives COMISSAO. Null or an unmatched value returns
     * NENHUM.
     */
    public static final ClassificacaoTceMt getValueNatTce(String natTce) {
        if (SALARIOS_SUBSIDIOS.getNatTce().equals(natTce)) {
            return SALARIOS_SUBSIDIOS;
        }
        // Input "B" always stops here, because this is the first B constant tested, so the later B
        // constants are not returned for it.
        if (SALARIO_FAMILIA.getNatTce().equals(natTce)) {
            return SALARIO_FAMILIA;
        }
        if (SALARIO_MATERNIDADE.getNatTce().equals(natTce)) {
            return SALARIO_MATERNIDADE;
        }
        if (AUXILIO_FUNERAL.getNatTce().equals(natTce)) {
            return AUXILIO_FUNERAL;
        }
        if (AUXILIO_DOENCA.getNatTce().equals(natTce)) {
            return AUXILIO_DOENCA;
        }
        // Input "D" always stops here, so the D constants that follow are not returned for it.
        if (INSS.getNatTce().equals(natTce)) {
            return INSS;
        }
        if (IRRF.getNatTce().equals(natTce)) {
            return IRRF;
        }
        if (ISSQN.getNatTce().equals(natTce)) {
            return ISSQN;
        }
        if (PENSAO_ALIMENTICIA.getNatTce().equals(natTce)) {
            return PENSAO_ALIMENTICIA;
        }
        if (CONTRIBUICAO_SINDICAL.getNatTce().equals(natTce)) {
            return CONTRIBUICAO_SINDICAL;
        }
        if (PREVIDENCIA.getNatTce().equals(natTce)) {
            return PREVIDENCIA;
        }
        if (PECULIO.getNatTce().equals(natTce)) {
            return PECULIO;
        }
        if (PREVIDENCIA_PRIVADA.getNatTce().equals(natTce)) {
            return PREVIDENCIA_PRIVADA;
        }
        if (AUXILIO_ALIMENTACAO.getNatTce().equals(natTce)) {
            return AUXILIO_ALIMENTACAO;
        }
        if (DEVOLUCAO_VALORES_DIVERSOS.getNatTce().equals(natTce)) {
            return DEVOLUCAO_VALORES_DIVERSOS;
        }
        if (PREVIDENCIA_COMPLEMENTAR.getNatTce().equals(natTce)) {
            return PREVIDENCIA_COMPLEMENTAR;
        }
        if (PARTIDO_POLITICO.getNatTce().equals(natTce)) {
            return PARTIDO_POLITICO;
        }
        if (VALE_TRANSPORTE.getNatTce().equals(natTce)) {
            return VALE_TRANSPORTE;
        }
        // Input "G" always stops here, so the G constants that follow are not returned for it.
        if (COMISSAO.getNatTce().equals(natTce)) {
            return COMISSAO;
        }
        if (HORA_EXTRA.getNatTce().equals(natTce)) {
            return HORA_EXTRA;
        }
        if (INSALUBRIDADE.getNatTce().equals(natTce)) {
            return INSALUBRIDADE;
        }
        if (ADICIONAL_TEMPO_SERVICO.getNatTce().equals(natTce)) {
            return ADICIONAL_TEMPO_SERVICO;
        }
        if (ADICIONAL_NOTURNO.getNatTce().equals(natTce)) {
            return ADICIONAL_NOTURNO;
        }
        if (FERIAS.getNatTce().equals(natTce)) {
            return FERIAS;
        }
        if (DECIMO_TERCEIRO.getNatTce().equals(natTce)) {
            return DECIMO_TERCEIRO;
        }
        if (PERICULOSIDADE.getNatTce().equals(natTce)) {
            return PERICULOSIDADE;
        }
        if (AJUDA_CUSTO.getNatTce().equals(natTce)) {
            return AJUDA_CUSTO;
        }
        if (SUBSTITUICOES.getNatTce().equals(natTce)) {
            return SUBSTITUICOES;
        }
        if (SERVICOS_EXTRAORDINARIOS.getNatTce().equals(natTce)) {
            return SERVICOS_EXTRAORDINARIOS;
        }
        if (PLANTAO.getNatTce().equals(natTce)) {
            return PLANTAO;
        }
        if (HORA_AULA.getNatTce().equals(natTce)) {
            return HORA_AULA;
        }
        if (AUXILIO_NATALIDADE.getNatTce().equals(natTce)) {
            return AUXILIO_NATALIDADE;
        }
        if (AUXILIO_RECLUSAO.getNatTce().equals(natTce)) {
            return AUXILIO_RECLUSAO;
        }
        if (AUXILIO_CRECHE.getNatTce().equals(natTce)) {
            return AUXILIO_CRECHE;
        }
        if (AUXILIO_INVALIDEZ.getNatTce().equals(natTce)) {
            return AUXILIO_INVALIDEZ;
        }
        if (AUXILIO_ACIDENTE.getNatTce().equals(natTce)) {
            return AUXILIO_ACIDENTE;
        }
        if (ASSISTENCIA_ESCOLAR.getNatTce().equals(natTce)) {
            return ASSISTENCIA_ESCOLAR;
        }
        if (APOSENT_INVALIDEZ_PERMANENTE.getNatTce().equals(natTce)) {
            return APOSENT_INVALIDEZ_PERMANENTE;
        }
        if (APOSENT_COMPULSORIA.getNatTce().equals(natTce)) {
            return APOSENT_COMPULSORIA;
        }
        if (APOSENT_VOLUNTARIA_CONTRIBUICAO.getNatTce().equals(natTce)) {
            return APOSENT_VOLUNTARIA_CONTRIBUICAO;
        }
        if (PENSAO_MORTE.getNatTce().equals(natTce)) {
            return PENSAO_MORTE;
        }
        if (OUTROS_DESCONTOS.getNatTce().equals(natTce)) {
            return OUTROS_DESCONTOS;
        }
        if (OUTRAS_GRATIFICACOES.getNatTce().equals(natTce)) {
            return OUTRAS_GRATIFICACOES;
        }
        // Reached for null and for any nature that no tested constant holds.
        return NENHUM;
    }
    
}
