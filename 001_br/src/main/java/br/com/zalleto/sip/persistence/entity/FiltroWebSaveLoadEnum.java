/*
 * Catalogues the screens and reports whose filters can be saved and loaded. Each entry has a
 * numeric id, a display name, an object name and a section, and the object name is the simple name
 * of an entity, VO or filter class. The two getBy methods turn a stored name or id back into a
 * constant by scanning values() in declaration order. Because the object name comes from
 * Class.getSimpleName, renaming one of those classes changes the string its constant reports.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.vo.PontoMesVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.AgendamentoDeJornadaVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.OperacaoColetivaFiltro;
import br.com.zalleto.sip.persistence.vo.cartaoponto.PontoCabecalhoVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.TrabalhadorExportadoVO;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.TrabalhadorVO;
import br.com.zalleto.sip.persistence.vo.graficos.GraficoEventualComparativoVo;
import br.com.zalleto.sip.persistence.vo.graficos.GraficoEventualVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasAcimaEsperadoVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasDuplicadasVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasEmBrancoVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasGeolocalizacaoDivergenteVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasPorHorarioVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoDeOcorrenciasVO;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoHorasExtrasFaltasVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoHorasTrabalhadaSemanaVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoInconsistenciasImportacaoVO;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoJornadasTrabalhadorVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoPossiveisIncosistenciasVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoSaldoHoraPorEventoVO;

public enum FiltroWebSaveLoadEnum {

    /**
     * Every constant down to EXPORTAR_TRABALHADORES passes the same literal "Cartão de Ponto" as
     * its section.
     */
    JORNADA(1, "Jornadas Fixas", Jornada.class.getSimpleName(), "Cartão de Ponto"),
    JORNADA_ALTERNADA(2, "Jornadas Alternada", JornadaAlternada.class.getSimpleName(), "Cartão de Ponto"),
    JORNADA_EVENTUAL(3, "Jornadas Eventual", JornadaEventual.class.getSimpleName(), "Cartão de Ponto"),
    JORNADA_TROCA_TRUNO(4, "Jornadas Troca de Turno", PontoTrocaTurno.class.getSimpleName(), "Cartão de Ponto"),
    JORNADA_COLETIVA(5, "Jornadas Coletiva", JornadaColetiva.class.getSimpleName(), "Cartão de Ponto"),
    HORAS_EXTRAS(6, "Horas extras", ParametroHoraExtra.class.getSimpleName(), "Cartão de Ponto"),
    FALTAS(7, "Faltas", ParametroFalta.class.getSimpleName(), "Cartão de Ponto"),
    FERIADOS(8, "Feriados", Feriado.class.getSimpleName(), "Cartão de Ponto"),
    PONTOS_FACULTATIVOS(9, "Pontos Facultativos", PontoFacultativo.class.getSimpleName(), "Cartão de Ponto"),
    PONTOS_FACULTATIVOS_NOMINAIS(10, "Pontos Facultativos Nominais", PontoFacultativoNominal.class.getSimpleName(), "Cartão de Ponto"),
    TIPO_OCORRENCIAS(11, "Tipo de Ocorrencias", TipoOcorrencia.class.getSimpleName(), "Cartão de Ponto"),
    SOBREAVISO(12, "Sobreaviso", PontoSobreAviso.class.getSimpleName(), "Cartão de Ponto"),
    VALE_ALIMENTACAO(37, "Vale Alimentação", ParametroValeAlimentacao.class.getSimpleName(), "Cartão de Ponto"),

    COMPENSACAO_HORAS(13, "Manutenção Compensação de Horas", CompensacaoHoras.class.getSimpleName(), "Cartão de Ponto"),
    RELOGIO_PONTO(14, "Manutenção Relógio Eletrônico de Ponto", RepConfig.class.getSimpleName(), "Cartão de Ponto"),
    LANCAMENTO_FALTAS(15, "Manutenção Lançamento de Faltas", Falta.class.getSimpleName(), "Cartão de Ponto"),
    /**
     * From here on, several entries take their object name from VO or filter classes in the vo
     * packages rather than from entity classes.
     */
    AGENDAMENTO_JORNADAS(16, "Manutenção Agendamento de Jornadas", AgendamentoDeJornadaVo.class.getSimpleName(), "Cartão de Ponto"),
    OPERACAO_COLETIVA(17, "Manutenção Operação Coletiva", OperacaoColetivaFiltro.class.getSimpleName(), "Cartão de Ponto"),

    /**
     * Both this constant and REL_ESPELHOS_DETALHADOS report PontoMesVo as their object, so the
     * object name alone cannot tell them apart; the two getBy methods match on nome or id instead.
     */
    CALCULO_CARTAO_PONTO(18, "Calcular Cartão de Ponto", PontoMesVo.class.getSimpleName(), "Cartão de Ponto"),
    REL_JORNADA_TRABALHADOR(19, "Relação Jornada e Trabalhador", RelacaoJornadasTrabalhadorVo.class.getSimpleName(), "Cartão de Ponto"),
    REL_BATIDAS_BRANCO(20, "Relação Batidas em Branco", RelacaoBatidasEmBrancoVo.class.getSimpleName(), "Cartão de Ponto"),
    REL_HORAS_EXTRAS_FALTA(21, "Relação Horas Extras e Faltas", RelacaoHorasExtrasFaltasVo.class.getSimpleName(), "Cartão de Ponto"),
    REL_HORAS_TRABALHADAS_SEMANA(22, "Relação Horas Trabalhadas por Semana", RelacaoHorasTrabalhadaSemanaVo.class.getSimpleName(), "Cartão de Ponto"),
    REL_BATIDAS_ACIMA(23, "Relação Batidas Acima do Esperado", RelacaoBatidasAcimaEsperadoVo.class.getSimpleName(), "Cartão de Ponto"),
    REL_BATIDAS_DUPLICADAS(24, "Relação Batidas Duplicadas", RelacaoBatidasDuplicadasVo.class.getSimpleName(), "Cartão de Ponto"),
    REL_BATIDAS_GEOLOCALIZACAO(25, "Relação Batidas de Geolocalização Divergente", RelacaoBatidasGeolocalizacaoDivergenteVo.class.getSimpleName(), "Cartão de Ponto"),

    REL_INCONSISTENCIAS(26, "Relação Possíveis inconsistências", RelacaoPossiveisIncosistenciasVo.class.getSimpleName(), "Cartão de Ponto"),
    REL_OCORRENCIAS(27, "Relação Ocorrências", RelacaoDeOcorrenciasVO.class.getSimpleName(), "Cartão de Ponto"),
    REL_ESPELHOS_DETALHADOS(28, "Relação Espelhos Detalhados", PontoMesVo.class.getSimpleName(), "Cartão de Ponto"),

    REL_AFD(29, "Importar AFD - Arquivo Fonte de Dados", PontoCabecalhoVo.class.getSimpleName(), "Cartão de Ponto"),
    GRAFICO_EVENTUAIS(30, "Gráfico de eventuais", GraficoEventualVo.class.getSimpleName(), "Cartão de Ponto"),
    GRAFICO_EVENTUAIS_COMPARATIVO(31, "Gráfico de eventuais comparativo", GraficoEventualComparativoVo.class.getSimpleName(), "Cartão de Ponto"),
    /**
     * Per the imports, this TrabalhadorVO comes from the autorizacaoHoraExtra package; only its
     * simple name is stored.
     */
    AUTORIZACAO_HR_EXTRA(32, "Autorizações de hora extra", TrabalhadorVO.class.getSimpleName(), "Cartão de Ponto"),
    REL_BATIDAS_HORARIO(33, "Relação Batidas por horário", RelacaoBatidasPorHorarioVo.class.getSimpleName(), "Cartão de Ponto"),

    LANCAMENTO_OCORRENCIAS(34, "Manutenção Lançamento de ocorrências", PontoTipoOcorrencia.class.getSimpleName(), "Cartão de Ponto"),
    LANCAMENTO_EVENTO(35, "Manutenção Lançamento de eventos", PontoEvento.class.getSimpleName(), "Cartão de Ponto"),
    /**
     * Shares RelacaoBatidasDuplicadasVo with REL_BATIDAS_DUPLICADAS, so only the id and the name
     * tell these two apart.
     */
    REL_BATIDAS_REPS_DIFERENTES(36, "Relação Batidas na mesma data em Reps diferentes", RelacaoBatidasDuplicadasVo.class.getSimpleName(), "Cartão de Ponto"),
    REL_INCONSISTENCIAS_IMPORTACAO(42, "Relação de Inconsistências de Importação", RelacaoInconsistenciasImportacaoVO.class.getSimpleName(), "Cartão de Ponto"),
    REL_SALDO_HORA_POR_EVENTO(38, "Relação de Saldo de Hora Por Evento", RelacaoSaldoHoraPorEventoVO.class.getSimpleName(), "Cartão de Ponto"),
    EXPORTAR_TRABALHADORES(39, "Exportar Trabalhadores", TrabalhadorExportadoVO.class.getSimpleName(), "Cartão de Ponto"),
    /**
     * This entry and the last one pass an empty string as their section instead of the section
     * shared by all the entries above.
     */
    EVENTUAIS_EXTERNO(40, "Relatório de Lançamentos Eventuais", EventuaisExterno.class.getSimpleName(), ""),

    DOCUMENTOS_ASSINADOS(41, "Documentos Assinados", SipwebPdfAssinado.class.getSimpleName(), ""),
    ;

    private final int id;
    private final String nome;
    /**
     * Holds a simple class name, not a qualified one, so two classes with the same simple name in
     * different packages would give the same value.
     */
    private final String objeto;
    private final String secao;
    private static final String SECAO_PONTO = "Cartão de Ponto";

    private FiltroWebSaveLoadEnum(int id, String nome, String objeto, String secao) {
        this.id = id;
        this.nome = nome;
        this.objeto = objeto;
        this.secao = secao;
    }

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public String getSecao() {
        return secao;
    }

    public String getObjeto() {
        return objeto;
    }

    /**
     * Returns null for null, empty or blank input before scanning. Otherwise the match against
     * nome is exact and case-sensitive, with no trimming: "Faltas" returns FALTAS, while " Faltas"
     * and "faltas" return null.
     */
    public static FiltroWebSaveLoadEnum getBy(String nome) {
        if (nome != null && !nome.trim().equals("")) {
            for (FiltroWebSaveLoadEnum filtro : FiltroWebSaveLoadEnum.values()) {
                if (filtro.getNome().equals(nome)) {
                    return filtro;
                }
            }
        }
        return null;
    }

    /**
     * Returns null for an id of zero or below without scanning. Otherwise it returns the first
     * constant in declaration order whose id equals the argument: getBy(8) gives FERIADOS, and an
     * id no constant has, such as 43, gives null.
     */
    public static FiltroWebSaveLoadEnum getBy(int id) {
        if (id > 0) {
            for (FiltroWebSaveLoadEnum filtro : FiltroWebSaveLoadEnum.values()) {
                if (filtro.getId() == id) {
                    return filtro;
                }
            }
        }
        return null;
    }

}
