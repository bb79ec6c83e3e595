/*
 * Maps a keyed set of SipwebParam entities, whose values are all text, onto typed fields, and
 * later writes those fields back into the same entities. The constructor reads each handled
 * integer key and parses its text into a Boolean, Short, Integer, Date, enum or String field.
 * Callers then read or change the typed values through the getters and setters. getParams reverses
 * the mapping for the same keys the constructor reads and returns the map it was given. Key 37
 * holds an enum ordinal and key 45 packs three flags into one integer through BitwiseUtil. Because
 * getParams calls toString, ordinal() or getId() on most non-String fields, those fields must be
 * non-null when it runs; the exceptions are the nullable Short, Date and session or hour fields,
 * which it checks.
 */
package br.com.zalleto.sipweb.util;

import br.com.zalleto.sip.commons.util.BitwiseUtil;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.EnvioConfirmacaoREP;
import br.com.zalleto.sip.persistence.entity.SipwebParam;
import br.com.zalleto.sip.persistence.enums.ponto.PontoEventoDestino;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SipwebParamsHelper {

    /**
     * Entity map passed to the constructor and kept by reference. getParams changes the values of
     * these same entity objects and returns this map. Keys this class never reads keep whatever
     * value they already had.
     */
    private Map<Integer, SipwebParam> params;
    /**
     * Comes from key 1 and is true only when the stored text equals "offline" exactly,
     * case-sensitive. getParams writes back "offline" or "online", so any other stored text, such
     * as "OFFLINE", becomes "online" after a round trip.
     */
    private Boolean newUserOffline;
    private String mensagemInicial;
    private Boolean permitirHolerite;
    private Boolean permitirMargemConsignavel;
    private Boolean permitirRecuperarSenha;
    /**
     * Not a plain copy of key 6: the constructor ANDs key 6 with the key 4 flag, so it is true
     * only if both keys parse as true.
     */
    private Boolean permitirVerificarMargem;
    private Boolean permitirHistoricoFGTS;
    private Boolean permitirInformeRendimentos;
    private Boolean permitirConsultarFaltas;
    private Boolean permitirConsultarAfastamentos;
    private Boolean permitirAlterarAcesso;
    private Boolean permitirSolicitarFerias;
    /**
     * Nullable. A null key 13 value stays null here and is written back as null. Any non-null text
     * must parse as a short (-32768 to 32767), so an empty string throws NumberFormatException in
     * the constructor.
     */
    private Short diaLimiteSolicitacao;
    /**
     * This field and the six below follow the same null-to-null rule as diaLimiteSolicitacao. They
     * are read from keys 85 to 91 in declaration order.
     */
    private Short diaLimiteSolicitacaoFerias;
    private Short diaLimiteSolicitacaoLicencaPremio;
    private Short diaLimiteSolicitacaoJustificativaAusencia;
    private Short diaLimiteSolicitacaoFaltaAbonada;
    private Short diaLimiteSolicitacaoCursoExtraCurricular;
    private Short diaLimiteSolicitacaoAdiantamentoSalario;
    private Short diaLimiteSolicitacaoAdiantamento13Salario;
    private Boolean permitirConsultaPublicaConcurso;
    private Boolean permitirSolicitarLicencaPremio;
    private Boolean permitirFichaFinanceira;
    private Boolean permitirFichaFuncional;
    private Boolean permitirRep;
    private Boolean permitirVisualizarLotacaoFichaFuncional;
    private Boolean permitirVisualizarEventosFixos;
    private Boolean permitirSolicitarFaltaAbonada;
    private Boolean enviarEmailSolicitacaoFaltaAbonada;
    private String enderecoServidorWeb;
    private Boolean enviarEmailSolicitacaoFerias;
    private Boolean enviarEmailSolicitacaoLicencaPremio;
    private Boolean permitirSolicitar13Salario;
    private Boolean limitarEmissaoMargemConsignavel;
    private Boolean selecionarBancoEmissaoMargemConsignavel;
    private Boolean permitirSolicitarAdiantamento;
    /**
     * Raw text of key 31. It is written back unchanged and may be null.
     */
    private String titutoCabecalho;
    private Boolean permitirContribuicaoPrevidenciaria;
    private Boolean permitirSolicitarCursoExtra;
    private Boolean enviarEmailSolicitacaoCursoExtra;
    private Boolean exibirMargemConsignavelHolerite;
    /**
     * Stored in key 37 as the enum's ordinal. The constructor indexes EnvioConfirmacaoREP.values()
     * with the parsed number, and getParams writes ordinal() back. Reordering or inserting
     * constants in that enum therefore changes which constant an existing stored number selects.
     */
    private EnvioConfirmacaoREP envioConfirmacaoREP;
    private Boolean gerarProtocoloAgendamentoPericia;
    private Boolean permitirVisualizarHistoricoFichaFuncional;
    private Boolean permitirAlteracaoCadastral;
    /**
     * This flag and the two below all come from the single integer in key 45. BitwiseUtil decodes
     * that integer into a boolean array, and positions 0, 1 and 2 are read from it.
     * getPortalTransparenciaArray puts the three flags back at the same positions when key 45 is
     * rebuilt.
     */
    private Boolean showProventoPortalTransparencia;
    private Boolean showDescontoPortalTransparencia;
    private Boolean showLiquidoPortalTransparencia;
    private Boolean autenticarComLdap;
    private Boolean permitirTextoCaixaAlta;
    private Boolean permitirVisualizarHistoricoPontoTrabalhador;
    private Boolean permitirAlterarLogin;
    private Boolean permitirAlterarNomeTrabalhador;
    private Boolean selecionarPeriodoAquisitivoNaSolicitacaoDeFerias;
    private Boolean informarDadosDePagamentoNaSolicitacaoDeFerias;
    private Boolean permitirGozoFeriasInteiroOuMetade;
    private Boolean selecionarPeriodoAquisitivoNaSolicitacaoDeLicencaPremio;
    private Boolean informarDadosDePagamentoNaSolicitacaoDeLicencaPremio;
    private Boolean permitirGozoLicencaPremioInteiroOuMetade;
    private Boolean permitirJustificarAusencia;
    private Boolean enviarEmailParaResponsavelAoJustificarAusencia;
    private String codigoEventoFaltaAbonada;
    private String codigoEventoFaltaJustificadaParaJustificativaDeAusencia;
    private Boolean holeriteComQrCode;
    private Boolean gerarProtocoloAlteracaoCadastral;
    /**
     * Normalised by its setter: an empty key 36 value is held as null, so getParams writes null
     * where "" was stored.
     */
    private String virtualHost;
    /**
     * Kept as the raw text of key 66; nothing in this class checks that it is a number.
     */
    private String anoMinimoParaExibirPeridosDeFerias;
    /**
     * Parsed from key 68 only when permitirTetoAdiantamentoSalarial is true. Otherwise it stays
     * null and getParams leaves key 68 as it was.
     */
    private Integer tetoAdiantamentoSalarial;
    private Boolean permitirTetoAdiantamentoSalarial;
    private Boolean exibirMensagemPeriodoAquisitivoFeriasVencendo;
    private Boolean permitirVisualizarEspelhoDoPonto;
    private Boolean permitirVisualizarBatidasDoPonto;
    private Boolean permitirVisualizarBancoDeHoras;
    private Boolean permitirVisualizarTrabOutrasEntidadesLancEventuais;
    private Boolean obrigarAlteracaoSenhaPrimeiroAcesso;
    private Boolean permitirAutorizacaoHoraExtraNoPonto;
    private Boolean permitirCalculoPontoReferenciaEncerrada;
    private Boolean permitirApenasEventosDoPerfilNoLancamentoDeFaltas;
    private Boolean permitirBatidasImparesComoFalta;
    private Boolean validarValorEventuaisWs;
    private Boolean permitirMargemConsignavelAnalitico;
    private Boolean permitirManutencaoPontoNoSipWeb;
    /**
     * Key 81. Null or empty text becomes 0 here, and a null field is written back as "0", so
     * absent and zero end up stored the same way.
     */
    private Integer tempoLimiteSessaoPortal;
    /**
     * Key 83. Null or empty text becomes "", and a null field is written back as "", so a stored
     * null turns into an empty string after a round trip. The text is never parsed.
     */
    private String horaLimiteDia;
    private Boolean bloquearPagamentoFeriasReferenciaEncerrada;
    private Boolean demonstrarEventosDoReciboDeFerias;
    private Boolean limitarVerificacaoMargemConsignavel;
    private Boolean exibirGozoFerias;
    private Boolean permitirEmissaoRequerimento;
    /**
     * Looked up from key 96 with PontoEventoDestino.getBy on the parsed short, and written back
     * from getId(). getParams therefore needs this to be non-null.
     */
    private PontoEventoDestino pontoEventoDestino;
    private Boolean exibirNomeTrabalhadorManutencaoBatidasPonto;
    private Boolean permitirLancamentoEventuaisWsReferenciaEncerrada;
    private Boolean permitirVisualizarResultadoPericiaMedica;
    private Boolean permitirVisualizarEspelhoPontoReferenciaAberta;
    /**
     * This date and the one below come from keys 101 and 102. Each is null when its text is null
     * or empty, and is otherwise parsed with SIPDateUtil.toDate. getParams writes them with the
     * dd/MM/yyyy pattern, so a value survives a round trip only if toDate accepts that form.
     */
    private Date dataInicioAlteracaoCadastral;
    private Date dataTerminoAlteracaoCadastral;
    private Boolean exibirAvisoAlteracaoCadastral;
    private Boolean permitirManutencaoPontoSipWebReferenciaEncerrada;
    /**
     * Key 105. Only null maps to null; empty text is not checked and throws NumberFormatException
     * from Short.parseShort.
     */
    private Short prazoDiasManutencaoPontoSipWebAposFrequencia;
    private Boolean exibirCarimboAssinaturaDigital;
    private Boolean permitirAssinaturaDigitalUsuario;
    private Boolean exibirPeriodoAquisitivoVencido;
    private Boolean permitirAssinaturaDigitalUsuarioHolerite;
    private Boolean permitirAssinaturaDigitalUsuarioInformeRendimentos;
    private Boolean permitirAssinaturaDigitalUsuarioEspelhoPonto;
    private Boolean permitirSolicitarAfastamento;
    private Boolean permitirValidacaoFacialEmprestimoInativo;

    /**
     * Reads every handled key from params in a fixed order and parses it into the matching field.
     * Each params.get(n) result is dereferenced, so every key read here must map to a non-null
     * SipwebParam, or a NullPointerException stops construction. Boolean.parseBoolean gives true
     * only for "true" in any letter case, and false for null, empty or any other text. A missing
     * or misspelled flag value therefore reads as false rather than failing.
     */
    public SipwebParamsHelper(Map<Integer, SipwebParam> params) {
        this.params = params;
        // equals is called on the stored text, so a null key 1 value throws NullPointerException.
        // Only the exact text "offline" gives true.
        setNewUserOffline(params.get(1).getKeyvalue().equals("offline"));
        setMensagemInicial(params.get(2).getKeyvalue());
        setPermitirHolerite(Boolean.parseBoolean(params.get(3).getKeyvalue()));
        setPermitirMargemConsignavel(Boolean.parseBoolean(params.get(4).getKeyvalue()));
        setPermitirRecuperarSenha(Boolean.parseBoolean(params.get(5).getKeyvalue()));
        // Depends on order: permitirMargemConsignavel must already be set from key 4 by the call
        // above, or unboxing it here would throw. Example: key 6 "true" with key 4 "false" gives
        // false, and getParams then writes "false" back to key 6.
        setPermitirVerificarMargem(Boolean.parseBoolean(params.get(6).getKeyvalue()) && permitirMargemConsignavel);
        setPermitirHistoricoFGTS(Boolean.parseBoolean(params.get(7).getKeyvalue()));
        setPermitirInformeRendimentos(Boolean.parseBoolean(params.get(8).getKeyvalue()));
        setPermitirAlterarAcesso(Boolean.parseBoolean(params.get(9).getKeyvalue()));
        setPermitirConsultarFaltas(Boolean.parseBoolean(params.get(10).getKeyvalue()));
        setPermitirConsultarAfastamentos(Boolean.parseBoolean(params.get(11).getKeyvalue()));
        setPermitirSolicitarFerias(Boolean.parseBoolean(params.get(12).getKeyvalue()));
        // The check covers only null. Empty or non-numeric text throws NumberFormatException, and
        // so does a number outside the short range of -32768 to 32767.
        setDiaLimiteSolicitacao(params.get(13).getKeyvalue() == null ? null : Short.parseShort(params.get(13).getKeyvalue()));
        setPermitirConsultaPublicaConcurso(Boolean.parseBoolean(params.get(14).getKeyvalue()));
        setPermitirSolicitarLicencaPremio(Boolean.parseBoolean(params.get(15).getKeyvalue()));
        // Key 16 is neither read here nor written by getParams, so its value passes through
        // unchanged.
        setPermitirVisualizarLotacaoFichaFuncional(Boolean.parseBoolean(params.get(17).getKeyvalue()));
        setPermitirVisualizarEventosFixos(Boolean.parseBoolean(params.get(18).getKeyvalue()));
        setPermitirSolicitarFaltaAbonada(Boolean.parseBoolean(params.get(19).getKeyvalue()));
        setEnviarEmailSolicitacaoFaltaAbonada(Boolean.parseBoolean(params.get(20).getKeyvalue()));
        setEnderecoServidorWeb(params.get(21).getKeyvalue());
        setEnviarEmailSolicitacaoFerias(Boolean.parseBoolean(params.get(22).getKeyvalue()));
        setEnviarEmailSolicitacaoLicencaPremio(Boolean.parseBoolean(params.get(23).getKeyvalue()));
        setPermitirSolicitar13Salario(Boolean.parseBoolean(params.get(24).getKeyvalue()));
        setLimitarEmissaoMargemConsignavel(Boolean.parseBoolean(params.get(25).getKeyvalue()));
        // parseBoolean returns a primitive boolean, so this call binds to the setter overload that
        // takes boolean. That overload stores the same field as the Boolean one.
        setSelecionarBancoEmissaoMargemConsignavel(Boolean.parseBoolean(params.get(26).getKeyvalue()));
        setPermitirFichaFinanceira(Boolean.parseBoolean(params.get(27).getKeyvalue()));
        setPermitirFichaFuncional(Boolean.parseBoolean(params.get(28).getKeyvalue()));
        setPermitirRep(Boolean.parseBoolean(params.get(29).getKeyvalue()));
        setPermitirSolicitarAdiantamento(Boolean.parseBoolean(params.get(30).getKeyvalue()));
        setTitutoCabecalho(params.get(31).getKeyvalue());
        setPermitirContribuicaoPrevidenciaria(Boolean.parseBoolean(params.get(32).getKeyvalue()));
        setPermitirSolicitarCursoExtra(Boolean.parseBoolean(params.get(33).getKeyvalue()));
        setEnviarEmailSolicitacaoCursoExtra(Boolean.parseBoolean(params.get(34).getKeyvalue()));
        setExibirMargemConsignavelHolerite(Boolean.parseBoolean(params.get(35).getKeyvalue()));
        setVirtualHost(params.get(36).getKeyvalue());
        // The parsed short indexes values() directly. Null or non-numeric text throws
        // NumberFormatException. A number that is negative, or not below the count of constants,
        // throws ArrayIndexOutOfBoundsException.
        setEnvioConfirmacaoREP(EnvioConfirmacaoREP.values()[Short.parseShort(params.get(37).getKeyvalue())]);
        setGerarProtocoloAgendamentoPericia(Boolean.parseBoolean(params.get(38).getKeyvalue()));
        setPermitirVisualizarHistoricoFichaFuncional(Boolean.parseBoolean(params.get(39).getKeyvalue()));
        setAutenticarComLdap(Boolean.parseBoolean(params.get(40).getKeyvalue()));
        // Keys 41 to 44 and key 47 are skipped both here and in getParams.
        setPermitirTextoCaixaAlta(Boolean.parseBoolean(params.get(48).getKeyvalue()));
        setPermitirVisualizarHistoricoPontoTrabalhador(Boolean.parseBoolean(params.get(49).getKeyvalue()));
        setPermitirAlterarLogin(Boolean.parseBoolean(params.get(50).getKeyvalue()));
        setPermitirAlterarNomeTrabalhador(Boolean.parseBoolean(params.get(51).getKeyvalue()));
        setSelecionarPeriodoAquisitivoNaSolicitacaoDeFerias(Boolean.parseBoolean(params.get(52).getKeyvalue()));
        setInformarDadosDePagamentoNaSolicitacaoDeFerias(Boolean.parseBoolean(params.get(53).getKeyvalue()));
        setSelecionarPeriodoAquisitivoNaSolicitacaoDeLicencaPremio(Boolean.parseBoolean(params.get(54).getKeyvalue()));
        setInformarDadosDePagamentoNaSolicitacaoDeLicencaPremio(Boolean.parseBoolean(params.get(55).getKeyvalue()));
        setPermitirGozoFeriasInteiroOuMetade(Boolean.parseBoolean(params.get(56).getKeyvalue()));
        setPermitirGozoLicencaPremioInteiroOuMetade(Boolean.parseBoolean(params.get(57).getKeyvalue()));
        setPermitirJustificarAusencia(Boolean.parseBoolean(params.get(58).getKeyvalue()));
        setEnviarEmailParaResponsavelAoJustificarAusencia(Boolean.parseBoolean(params.get(59).getKeyvalue()));
        setCodigoEventoFaltaAbonada(params.get(60).getKeyvalue());
        setCodigoEventoFaltaJustificadaParaJustificativaDeAusencia(params.get(61).getKeyvalue());
        setHoleriteComQrCode(Boolean.parseBoolean(params.get(62).getKeyvalue()));
        setGerarProtocoloAlteracaoCadastral(Boolean.parseBoolean(params.get(63).getKeyvalue()));
        // Key 45 packs three flags into one integer. Integer.parseInt needs numeric text, so null
        // or empty fails here. The call on key 46 sits between decoding and use but does not touch
        // the decoded array.
        int keyvalue = Integer.parseInt(params.get(45).getKeyvalue());
        boolean[] portalTransparenciaParams = new BitwiseUtil().intToArrayBoolean(keyvalue);
        setPermitirAlteracaoCadastral(Boolean.parseBoolean(params.get(46).getKeyvalue()));
        // Positions 0, 1 and 2 of the decoded array are read, so the array BitwiseUtil returns
        // must have at least three elements.
        setShowProventoPortalTransparencia(portalTransparenciaParams[0]);
        setShowDescontoPortalTransparencia(portalTransparenciaParams[1]);
        setShowLiquidoPortalTransparencia(portalTransparenciaParams[2]);
        // Keys 64 and 65 are skipped both on read and on write.
        setAnoMinimoParaExibirPeridosDeFerias(params.get(66).getKeyvalue());
        setPermitirTetoAdiantamentoSalarial(Boolean.parseBoolean(params.get(67).getKeyvalue()));
        // The ceiling is parsed only when the flag is true. With the flag false, key 68 may hold
        // any text, even non-numeric, without failing construction, and the field stays null.
        if (permitirTetoAdiantamentoSalarial) {
            setTetoAdiantamentoSalarial(Integer.parseInt(params.get(68).getKeyvalue()));
        }
        setExibirMensagemPeriodoAquisitivoFeriasVencendo(Boolean.parseBoolean(params.get(69).getKeyvalue()));
        setPermitirVisualizarEspelhoDoPonto(Boolean.parseBoolean(params.get(70).getKeyvalue()));
        setPermitirVisualizarBatidasDoPonto(Boolean.parseBoolean(params.get(71).getKeyvalue()));
        setPermitirVisualizarBancoDeHoras(Boolean.parseBoolean(params.get(72).getKeyvalue()));
        setPermitirVisualizarTrabOutrasEntidadesLancEventuais(Boolean.parseBoolean(params.get(73).getKeyvalue()));
        setObrigarAlteracaoSenhaPrimeiroAcesso(Boolean.parseBoolean(params.get(74).getKeyvalue()));
        setPermitirAutorizacaoHoraExtraNoPonto(Boolean.parseBoolean(params.get(75).getKeyvalue()));
        setPermitirAutorizacaoHoraExtraNoPonto(Boolean.parseBoolean(params.get(75).getKeyvalue()));
        setPermitirApenasEventosDoPerfilNoLancamentoDeFaltas(Boolean.parseBoolean(params.get(76).getKeyvalue()));
        setPermitirBatidasImparesComoFalta(Boolean.parseBoolean(params.get(77).getKeyvalue()));
        setValidarValorEventuaisWs(Boolean.parseBoolean(params.get(78).getKeyvalue()));
        setPermitirMargemConsignavelAnalitico(Boolean.parseBoolean(params.get(79).getKeyvalue()));
        setPermitirManutencaoPontoNoSipWeb(Boolean.parseBoolean(params.get(80).getKeyvalue()));
        // Null and empty text both fall back to 0; any other text must parse as an int. Example:
        // "" gives 0 and "30" gives 30.
        String valueTempoSessaoPortal = params.get(81).getKeyvalue();
        setTempoLimiteSessaoPortal((valueTempoSessaoPortal != null && !valueTempoSessaoPortal.isEmpty()) ? Integer.parseInt(valueTempoSessaoPortal) : 0);

        setPermitirCalculoPontoReferenciaEncerrada(Boolean.parseBoolean(params.get(82).getKeyvalue()));
        // Null and empty both become "". Other text is kept as it is, with no format check.
        String valueHoraLimiteDia = params.get(83).getKeyvalue();
        setHoraLimiteDia((valueHoraLimiteDia != null && !valueHoraLimiteDia.isEmpty()) ? valueHoraLimiteDia : "");
        setBloquearPagamentoFeriasReferenciaEncerrada(Boolean.parseBoolean(params.get(84).getKeyvalue()));
        // Same null-only rule as key 13, applied to keys 85 through 91 in turn.
        setDiaLimiteSolicitacaoFerias(params.get(85).getKeyvalue() == null ? null : Short.parseShort(params.get(85).getKeyvalue()));
        setDiaLimiteSolicitacaoLicencaPremio(params.get(86).getKeyvalue() == null ? null : Short.parseShort(params.get(86).getKeyvalue()));
        setDiaLimiteSolicitacaoJustificativaAusencia(params.get(87).getKeyvalue() == null ? null : Short.parseShort(params.get(87).getKeyvalue()));
        setDiaLimiteSolicitacaoFaltaAbonada(params.get(88).getKeyvalue() == null ? null : Short.parseShort(params.get(88).getKeyvalue()));
        setDiaLimiteSolicitacaoCursoExtraCurricular(params.get(89).getKeyvalue() == null ? null : Short.parseShort(params.get(89).getKeyvalue()));
        setDiaLimiteSolicitacaoAdiantamentoSalario(params.get(90).getKeyvalue() == null ? null : Short.parseShort(params.get(90).getKeyvalue()));
        setDiaLimiteSolicitacaoAdiantamento13Salario(params.get(91).getKeyvalue() == null ? null : Short.parseShort(params.get(91).getKeyvalue()));

        setDemonstrarEventosDoReciboDeFerias(Boolean.parseBoolean(params.get(92).getKeyvalue()));
        setLimitarVerificacaoMargemConsignavel(Boolean.parseBoolean(params.get(93).getKeyvalue()));
        setExibirGozoFerias(Boolean.parseBoolean(params.get(94).getKeyvalue()));
        setPermitirEmissaoRequerimento(Boolean.parseBoolean(params.get(95).getKeyvalue()));
        // Key 96 is parsed as a short before lookup, so null or non-numeric text throws
        // NumberFormatException. What getBy returns for an id it does not know is decided by
        // PontoEventoDestino.
        setPontoEventoDestino(PontoEventoDestino.getBy(Short.parseShort(params.get(96).getKeyvalue())));
        setExibirNomeTrabalhadorManutencaoBatidasPonto(Boolean.parseBoolean(params.get(97).getKeyvalue()));
        setPermitirLancamentoEventuaisWsReferenciaEncerrada(Boolean.parseBoolean(params.get(98).getKeyvalue()));
        setPermitirVisualizarResultadoPericiaMedica(Boolean.parseBoolean(params.get(99).getKeyvalue()));
        setPermitirVisualizarEspelhoPontoReferenciaAberta(Boolean.parseBoolean(params.get(100).getKeyvalue()));
        // Key 101 here, and key 102 below, are treated as absent when null or empty. Any other
        // text goes through SIPDateUtil.toDate.
        setDataInicioAlteracaoCadastral(params.get(101).getKeyvalue() != null && !params.get(101).getKeyvalue().isEmpty() ? SIPDateUtil.toDate(params.get(101).getKeyvalue()) : null);
        setDataTerminoAlteracaoCadastral(params.get(102).getKeyvalue() != null && !params.get(102).getKeyvalue().isEmpty() ? SIPDateUtil.toDate(params.get(102).getKeyvalue()): null);
        setExibirAvisoAlteracaoCadastral(Boolean.parseBoolean(params.get(103).getKeyvalue()));
        setPermitirManutencaoPontoSipWebReferenciaEncerrada(Boolean.parseBoolean(params.get(104).getKeyvalue()));
        // Only null is guarded here; an empty string throws NumberFormatException.
        setPrazoDiasManutencaoPontoSipWebAposFrequencia(params.get(105).getKeyvalue() != null ? Short.parseShort(params.get(105).getKeyvalue()) : null);
        setExibirCarimboAssinaturaDigital(Boolean.parseBoolean(params.get(106).getKeyvalue()));
        setPermitirAssinaturaDigitalUsuario(Boolean.parseBoolean(params.get(107).getKeyvalue()));
        setExibirPeriodoAquisitivoVencido(Boolean.parseBoolean(params.get(108).getKeyvalue()));
        setPermitirAssinaturaDigitalUsuarioHolerite(Boolean.parseBoolean(params.get(109).getKeyvalue()));
        setPermitirAssinaturaDigitalUsuarioInformeRendimentos(Boolean.parseBoolean(params.get(110).getKeyvalue()));
        setPermitirAssinaturaDigitalUsuarioEspelhoPonto(Boolean.parseBoolean(params.get(111).getKeyvalue()));
        setPermitirSolicitarAfastamento(Boolean.parseBoolean(params.get(112).getKeyvalue()));
        // Key 113 is the highest key read, so map entries above it are left alone by both the
        // constructor and getParams.
        setPermitirValidacaoFacialEmprestimoInativo(Boolean.parseBoolean(params.get(113).getKeyvalue()));

    }

    /**
     * Writes every field back into the SipwebParam entity under the same key the constructor read
     * it from, then returns the map held since construction. It changes those entity objects in
     * place rather than building new ones, so any other holder of them sees the new values at
     * once. Non-String fields are turned into text with toString, ordinal() or getId(), which
     * throw NullPointerException on null, except where a null check is shown. Each key is written
     * once, so the order of the writes does not matter.
     */
    public Map<Integer, SipwebParam> getParams() {
        // Unboxes newUserOffline, so it must not be null. This is the only place "online" is
        // written; the constructor tests only for "offline".
        if (newUserOffline) {
            params.get(1).setKeyvalue("offline");
        } else {
            params.get(1).setKeyvalue("online");
        }
        params.get(2).setKeyvalue(mensagemInicial);
        params.get(3).setKeyvalue(permitirHolerite.toString());
        params.get(4).setKeyvalue(permitirMargemConsignavel.toString());
        params.get(5).setKeyvalue(permitirRecuperarSenha.toString());
        // Writes the combined value held in permitirVerificarMargem, not the original key 6 text.
        // Unless setPermitirVerificarMargem was called since construction, key 6 becomes "false"
        // whenever key 4 was false.
        params.get(6).setKeyvalue(permitirVerificarMargem.toString());
        params.get(7).setKeyvalue(permitirHistoricoFGTS.toString());
        params.get(8).setKeyvalue(permitirInformeRendimentos.toString());
        params.get(9).setKeyvalue(permitirAlterarAcesso.toString());
        params.get(10).setKeyvalue(permitirConsultarFaltas.toString());
        params.get(11).setKeyvalue(permitirConsultarAfastamentos.toString());
        params.get(12).setKeyvalue(permitirSolicitarFerias.toString());
        // Null stays null instead of becoming the text "null"; keys 85 to 91 use the same guard.
        params.get(13).setKeyvalue(diaLimiteSolicitacao == null ? null : diaLimiteSolicitacao.toString());
        params.get(14).setKeyvalue(permitirConsultaPublicaConcurso.toString());
        params.get(15).setKeyvalue(permitirSolicitarLicencaPremio.toString());
        params.get(17).setKeyvalue(permitirVisualizarLotacaoFichaFuncional.toString());
        params.get(18).setKeyvalue(permitirVisualizarEventosFixos.toString());
        params.get(19).setKeyvalue(permitirSolicitarFaltaAbonada.toString());
        params.get(20).setKeyvalue(enviarEmailSolicitacaoFaltaAbonada.toString());
        params.get(21).setKeyvalue(enderecoServidorWeb);
        params.get(22).setKeyvalue(enviarEmailSolicitacaoFerias.toString());
        params.get(23).setKeyvalue(enviarEmailSolicitacaoLicencaPremio.toString());
        params.get(24).setKeyvalue(permitirSolicitar13Salario.toString());
        params.get(25).setKeyvalue(limitarEmissaoMargemConsignavel.toString());
        params.get(26).setKeyvalue(selecionarBancoEmissaoMargemConsignavel.toString());
        params.get(27).setKeyvalue(permitirFichaFinanceira.toString());
        params.get(28).setKeyvalue(permitirFichaFuncional.toString());
        params.get(29).setKeyvalue(permitirRep.toString());
        params.get(30).setKeyvalue(permitirSolicitarAdiantamento.toString());
        params.get(31).setKeyvalue(titutoCabecalho);
        params.get(32).setKeyvalue(permitirContribuicaoPrevidenciaria.toString());
        params.get(33).setKeyvalue(permitirSolicitarCursoExtra.toString());
        params.get(34).setKeyvalue(enviarEmailSolicitacaoCursoExtra.toString());
        params.get(35).setKeyvalue(exibirMargemConsignavelHolerite.toString());
        params.get(36).setKeyvalue(virtualHost);
        // Stores the enum position, not its name. This is the inverse of the values() index used
        // in the constructor.
        params.get(37).setKeyvalue(Integer.toString(envioConfirmacaoREP.ordinal()));
        params.get(38).setKeyvalue(gerarProtocoloAgendamentoPericia.toString());
        params.get(39).setKeyvalue(permitirVisualizarHistoricoFichaFuncional.toString());
        // Reads through the getter, which returns the same field, so the result matches a direct
        // field read.
        params.get(40).setKeyvalue(getAutenticarComLdap().toString());
        params.get(46).setKeyvalue(permitirAlteracaoCadastral.toString());
        params.get(48).setKeyvalue(permitirTextoCaixaAlta.toString());
        params.get(49).setKeyvalue(permitirVisualizarHistoricoPontoTrabalhador.toString());
        params.get(50).setKeyvalue(permitirAlterarLogin.toString());
        params.get(51).setKeyvalue(permitirAlterarNomeTrabalhador.toString());
        params.get(52).setKeyvalue(selecionarPeriodoAquisitivoNaSolicitacaoDeFerias.toString());
        params.get(53).setKeyvalue(informarDadosDePagamentoNaSolicitacaoDeFerias.toString());
        params.get(54).setKeyvalue(selecionarPeriodoAquisitivoNaSolicitacaoDeLicencaPremio.toString());
        params.get(55).setKeyvalue(informarDadosDePagamentoNaSolicitacaoDeLicencaPremio.toString());
        params.get(56).setKeyvalue(permitirGozoFeriasInteiroOuMetade.toString());
        params.get(57).setKeyvalue(permitirGozoLicencaPremioInteiroOuMetade.toString());
        params.get(58).setKeyvalue(permitirJustificarAusencia.toString());
        params.get(59).setKeyvalue(enviarEmailParaResponsavelAoJustificarAusencia.toString());
        params.get(60).setKeyvalue(codigoEventoFaltaAbonada);
        params.get(61).setKeyvalue(codigoEventoFaltaJustificadaParaJustificativaDeAusencia);
        params.get(62).setKeyvalue(holeriteComQrCode.toString());
        params.get(63).setKeyvalue(gerarProtocoloAlteracaoCadastral.toString());
        // Rebuilds key 45 from the three show flags through getPortalTransparenciaArray and
        // BitwiseUtil.arrayBooleanToInt. The integer is stored as decimal text, which
        // Integer.parseInt in the constructor reads back.
        BitwiseUtil bitwiseUtil = new BitwiseUtil();
        Integer keyValue = bitwiseUtil.arrayBooleanToInt(getPortalTransparenciaArray());
        String arrayBooleanToInt = keyValue.toString();
        params.get(45).setKeyvalue(arrayBooleanToInt);
        params.get(66).setKeyvalue(anoMinimoParaExibirPeridosDeFerias);
        params.get(67).setKeyvalue(permitirTetoAdiantamentoSalarial.toString());
        // Key 68 is written only while the ceiling flag is true, and then tetoAdiantamentoSalarial
        // must be non-null. A caller that turns the flag on must also set the ceiling before
        // calling this.
        if (permitirTetoAdiantamentoSalarial) {
            params.get(68).setKeyvalue(tetoAdiantamentoSalarial.toString());
        }
        params.get(69).setKeyvalue(exibirMensagemPeriodoAquisitivoFeriasVencendo.toString());
        params.get(70).setKeyvalue(permitirVisualizarEspelhoDoPonto.toString());
        params.get(71).setKeyvalue(permitirVisualizarBatidasDoPonto.toString());
        params.get(72).setKeyvalue(permitirVisualizarBancoDeHoras.toString());
        params.get(73).setKeyvalue(permitirVisualizarTrabOutrasEntidadesLancEventuais.toString());
        params.get(74).setKeyvalue(obrigarAlteracaoSenhaPrimeiroAcesso.toString());
        params.get(75).setKeyvalue(permitirAutorizacaoHoraExtraNoPonto.toString());
        params.get(76).setKeyvalue(permitirApenasEventosDoPerfilNoLancamentoDeFaltas.toString());
        params.get(77).setKeyvalue(permitirBatidasImparesComoFalta.toString());
        params.get(78).setKeyvalue(validarValorEventuaisWs.toString());
        params.get(79).setKeyvalue(permitirMargemConsignavelAnalitico.toString());
        params.get(80).setKeyvalue(permitirManutencaoPontoNoSipWeb.toString());
        // A null session limit is written as "0", matching the constructor's fallback for null or
        // empty text.
        params.get(81).setKeyvalue(tempoLimiteSessaoPortal != null ? String.valueOf(tempoLimiteSessaoPortal) : "0");
        params.get(82).setKeyvalue(permitirCalculoPontoReferenciaEncerrada.toString());
        // String.valueOf on a String returns the same text, so this writes the field unchanged, or
        // "" when it is null.
        params.get(83).setKeyvalue(horaLimiteDia != null ? String.valueOf(horaLimiteDia) : "");
        params.get(84).setKeyvalue(bloquearPagamentoFeriasReferenciaEncerrada.toString());
        params.get(85).setKeyvalue(diaLimiteSolicitacaoFerias == null ? null : diaLimiteSolicitacaoFerias.toString());
        params.get(86).setKeyvalue(diaLimiteSolicitacaoLicencaPremio == null ? null : diaLimiteSolicitacaoLicencaPremio.toString());
        params.get(87).setKeyvalue(diaLimiteSolicitacaoJustificativaAusencia == null ? null : diaLimiteSolicitacaoJustificativaAusencia.toString());
        params.get(88).setKeyvalue(diaLimiteSolicitacaoFaltaAbonada == null ? null : diaLimiteSolicitacaoFaltaAbonada.toString());
        params.get(89).setKeyvalue(diaLimiteSolicitacaoCursoExtraCurricular == null ? null : diaLimiteSolicitacaoCursoExtraCurricular.toString());
        params.get(90).setKeyvalue(diaLimiteSolicitacaoAdiantamentoSalario == null ? null : diaLimiteSolicitacaoAdiantamentoSalario.toString());
        params.get(91).setKeyvalue(diaLimiteSolicitacaoAdiantamento13Salario == null ? null : diaLimiteSolicitacaoAdiantamento13Salario.toString());

        params.get(92).setKeyvalue(demonstrarEventosDoReciboDeFerias.toString());
        params.get(93).setKeyvalue(limitarVerificacaoMargemConsignavel.toString());
        params.get(94).setKeyvalue(exibirGozoFerias.toString());
        params.get(95).setKeyvalue(permitirEmissaoRequerimento.toString());
        // getId() is called on the enum value, so pontoEventoDestino must be non-null here.
        params.get(96).setKeyvalue(pontoEventoDestino.getId().toString());
        params.get(97).setKeyvalue(exibirNomeTrabalhadorManutencaoBatidasPonto.toString());
        params.get(98).setKeyvalue(permitirLancamentoEventuaisWsReferenciaEncerrada.toString());
        params.get(99).setKeyvalue(permitirVisualizarResultadoPericiaMedica.toString());
        params.get(100).setKeyvalue(permitirVisualizarEspelhoPontoReferenciaAberta.toString());
        // Dates are formatted with the dd/MM/yyyy pattern, and null stays null. The constructor
        // reads them back through SIPDateUtil.toDate.
        params.get(101).setKeyvalue(dataInicioAlteracaoCadastral != null ? SIPDateUtil.toString("dd/MM/yyyy", dataInicioAlteracaoCadastral) : null);
        params.get(102).setKeyvalue(dataTerminoAlteracaoCadastral != null ? SIPDateUtil.toString("dd/MM/yyyy", dataTerminoAlteracaoCadastral) : null);
        params.get(103).setKeyvalue(exibirAvisoAlteracaoCadastral.toString());
        params.get(104).setKeyvalue(permitirManutencaoPontoSipWebReferenciaEncerrada.toString());
        // Null stays null, and the constructor maps it back to null on the next read.
        params.get(105).setKeyvalue(prazoDiasManutencaoPontoSipWebAposFrequencia != null ? prazoDiasManutencaoPontoSipWebAposFrequencia.toString() : null);
        params.get(106).setKeyvalue(exibirCarimboAssinaturaDigital.toString());
        params.get(107).setKeyvalue(permitirAssinaturaDigitalUsuario.toString());
        params.get(108).setKeyvalue(exibirPeriodoAquisitivoVencido.toString());
        params.get(109).setKeyvalue(permitirAssinaturaDigitalUsuarioHolerite.toString());
        params.get(110).setKeyvalue(permitirAssinaturaDigitalUsuarioInformeRendimentos.toString());
        params.get(111).setKeyvalue(permitirAssinaturaDigitalUsuarioEspelhoPonto.toString());
        params.get(112).setKeyvalue(permitirSolicitarAfastamento.toString());
        params.get(113).setKeyvalue(permitirValidacaoFacialEmprestimoInativo.toString());
        // Returns the same map instance that was given to the constructor.
        return params;
    }

    /**
     * Builds the seven-element array that getParams encodes into key 45. Positions 0, 1 and 2
     * carry showProventoPortalTransparencia, showDescontoPortalTransparencia and
     * showLiquidoPortalTransparencia, the same positions the constructor reads. Positions 3 to 6
     * are always false, so this class never sets any other flag in key 45. Each of the three
     * Boolean fields is unboxed into the array, so none of them may be null.
     */
    private boolean[] getPortalTransparenciaArray() {
        boolean[] returnArray = {showProventoPortalTransparencia, showDescontoPortalTransparencia, showLiquidoPortalTransparencia, false, false, false, false};
        return returnArray;
    }

    public Boolean getNewUserOffline() {
        return newUserOffline;
    }

    /**
     * A null passed here makes getParams throw when it unboxes the flag. true is later written to
     * key 1 as "offline" and false as "online".
     */
    public void setNewUserOffline(Boolean newUserOffline) {
        this.newUserOffline = newUserOffline;
    }

    public String getMensagemInicial() {
        return mensagemInicial;
    }

    public void setMensagemInicial(String mensagemInicial) {
        this.mensagemInicial = mensagemInicial;
    }

    public Boolean getPermitirHolerite() {
        return permitirHolerite;
    }

    public void setPermitirHolerite(Boolean permitirHolerite) {
        this.permitirHolerite = permitirHolerite;
    }

    public Boolean getPermitirMargemConsignavel() {
        return permitirMargemConsignavel;
    }

    /**
     * Changing this after construction does not update permitirVerificarMargem; the AND with key 6
     * is applied once, in the constructor. The value also feeds apenasDeclaracaoMargemConsignavel
     * and apenasComprovanteMargemConsignavelAnalitico, which unbox it.
     */
    public void setPermitirMargemConsignavel(Boolean permitirMargemConsignavel) {
        this.permitirMargemConsignavel = permitirMargemConsignavel;
    }

    public Boolean getPermitirRecuperarSenha() {
        return permitirRecuperarSenha;
    }

    public void setPermitirRecuperarSenha(Boolean permitirRecuperarSenha) {
        this.permitirRecuperarSenha = permitirRecuperarSenha;
    }

    public Boolean getPermitirVerificarMargem() {
        return permitirVerificarMargem;
    }

    /**
     * Stores the value as given, without the check against permitirMargemConsignavel that the
     * constructor applies. A caller can set true here while the margem flag is false, and
     * getParams then writes that true to key 6.
     */
    public void setPermitirVerificarMargem(Boolean permitirVerificarMargem) {
        this.permitirVerificarMargem = permitirVerificarMargem;
    }

    public Boolean getPermitirHistoricoFGTS() {
        return permitirHistoricoFGTS;
    }

    public void setPermitirHistoricoFGTS(Boolean permitirHistoricoFGTS) {
        this.permitirHistoricoFGTS = permitirHistoricoFGTS;
    }

    public Boolean getPermitirInformeRendimentos() {
        return permitirInformeRendimentos;
    }

    public void setPermitirInformeRendimentos(Boolean permitirInformeRendimentos) {
        this.permitirInformeRendimentos = permitirInformeRendimentos;
    }

    public Boolean getPermitirAlterarAcesso() {
        return permitirAlterarAcesso;
    }

    public void setPermitirAlterarAcesso(Boolean permitirAlterarAcesso) {
        this.permitirAlterarAcesso = permitirAlterarAcesso;
    }

    public Boolean getPermitirConsultarFaltas() {
        return permitirConsultarFaltas;
    }

    public void setPermitirConsultarFaltas(Boolean permitirConsultarFaltas) {
        this.permitirConsultarFaltas = permitirConsultarFaltas;
    }

    public Boolean getPermitirConsultarAfastamentos() {
        return permitirConsultarAfastamentos;
    }

    public void setPermitirConsultarAfastamentos(Boolean permitirConsultarAfastamentos) {
        this.permitirConsultarAfastamentos = permitirConsultarAfastamentos;
    }

    public Boolean getPermitirSolicitarFerias() {
        return permitirSolicitarFerias;
    }

    public void setPermitirSolicitarFerias(Boolean permitirSolicitarFerias) {
        this.permitirSolicitarFerias = permitirSolicitarFerias;
    }

    public Short getDiaLimiteSolicitacao() {
        return diaLimiteSolicitacao;
    }

    /**
     * Null is allowed and is written back to key 13 as null.
     */
    public void setDiaLimiteSolicitacao(Short value) {
        diaLimiteSolicitacao = value;
    }

    public Short getDiaLimiteSolicitacaoFerias() {
        return diaLimiteSolicitacaoFerias;
    }

    public void setDiaLimiteSolicitacaoFerias(Short diaLimiteSolicitacaoFerias) {
        this.diaLimiteSolicitacaoFerias = diaLimiteSolicitacaoFerias;
    }

    public Short getDiaLimiteSolicitacaoLicencaPremio() {
        return diaLimiteSolicitacaoLicencaPremio;
    }

    public void setDiaLimiteSolicitacaoLicencaPremio(Short diaLimiteSolicitacaoLicencaPremio) {
        this.diaLimiteSolicitacaoLicencaPremio = diaLimiteSolicitacaoLicencaPremio;
    }

    public Short getDiaLimiteSolicitacaoJustificativaAusencia() {
        return diaLimiteSolicitacaoJustificativaAusencia;
    }

    public void setDiaLimiteSolicitacaoJustificativaAusencia(Short diaLimiteSolicitacaoJustificativaAusencia) {
        this.diaLimiteSolicitacaoJustificativaAusencia = diaLimiteSolicitacaoJustificativaAusencia;
    }

    public Short getDiaLimiteSolicitacaoFaltaAbonada() {
        return diaLimiteSolicitacaoFaltaAbonada;
    }

    public void setDiaLimiteSolicitacaoFaltaAbonada(Short diaLimiteSolicitacaoFaltaAbonada) {
        this.diaLimiteSolicitacaoFaltaAbonada = diaLimiteSolicitacaoFaltaAbonada;
    }

    public Short getDiaLimiteSolicitacaoCursoExtraCurricular() {
        return diaLimiteSolicitacaoCursoExtraCurricular;
    }

    public void setDiaLimiteSolicitacaoCursoExtraCurricular(Short diaLimiteSolicitacaoCursoExtraCurricular) {
        this.diaLimiteSolicitacaoCursoExtraCurricular = diaLimiteSolicitacaoCursoExtraCurricular;
    }

    public Short getDiaLimiteSolicitacaoAdiantamentoSalario() {
        return diaLimiteSolicitacaoAdiantamentoSalario;
    }

    public void setDiaLimiteSolicitacaoAdiantamentoSalario(Short diaLimiteSolicitacaoAdiantamentoSalario) {
        this.diaLimiteSolicitacaoAdiantamentoSalario = diaLimiteSolicitacaoAdiantamentoSalario;
    }

    public Short getDiaLimiteSolicitacaoAdiantamento13Salario() {
        return diaLimiteSolicitacaoAdiantamento13Salario;
    }

    public void setDiaLimiteSolicitacaoAdiantamento13Salario(Short diaLimiteSolicitacaoAdiantamento13Salario) {
        this.diaLimiteSolicitacaoAdiantamento13Salario = diaLimiteSolicitacaoAdiantamento13Salario;
    }

    public Boolean getPermitirConsultaPublicaConcurso() {
        return permitirConsultaPublicaConcurso;
    }

    public void setPermitirConsultaPublicaConcurso(Boolean permitirConsultaPublicaConcurso) {
        this.permitirConsultaPublicaConcurso = permitirConsultaPublicaConcurso;
    }

    public Boolean getPermitirSolicitarLicencaPremio() {
        return permitirSolicitarLicencaPremio;
    }

    public void setPermitirSolicitarLicencaPremio(Boolean permitirSolicitarLicencaPremio) {
        this.permitirSolicitarLicencaPremio = permitirSolicitarLicencaPremio;
    }

    public Boolean getPermitirVisualizarLotacaoFichaFuncional() {
        return permitirVisualizarLotacaoFichaFuncional;
    }

    public void setPermitirVisualizarLotacaoFichaFuncional(Boolean permitirVisualizarLotacao) {
        this.permitirVisualizarLotacaoFichaFuncional = permitirVisualizarLotacao;
    }

    public Boolean getPermitirVisualizarEventosFixos() {
        return permitirVisualizarEventosFixos;
    }

    public void setPermitirVisualizarEventosFixos(Boolean permitirVisualizarEventosFixos) {
        this.permitirVisualizarEventosFixos = permitirVisualizarEventosFixos;
    }

    public Boolean getEnviarEmailSolicitacaoFaltaAbonada() {
        return enviarEmailSolicitacaoFaltaAbonada;
    }

    public void setEnviarEmailSolicitacaoFaltaAbonada(Boolean enviarEmailParaResponsavel) {
        this.enviarEmailSolicitacaoFaltaAbonada = enviarEmailParaResponsavel;
    }

    public Boolean getPermitirSolicitarFaltaAbonada() {
        return permitirSolicitarFaltaAbonada;
    }

    public void setPermitirSolicitarFaltaAbonada(Boolean permitirSoliciarFaltaAbonada) {
        this.permitirSolicitarFaltaAbonada = permitirSoliciarFaltaAbonada;
    }

    public String getEnderecoServidorWeb() {
        return enderecoServidorWeb;
    }

    public void setEnderecoServidorWeb(String enderecoServidorWeb) {
        this.enderecoServidorWeb = enderecoServidorWeb;
    }

    public Boolean getEnviarEmailSolicitacaoFerias() {
        return enviarEmailSolicitacaoFerias;
    }

    public void setEnviarEmailSolicitacaoFerias(Boolean enviarEmailSolicitacaoFerias) {
        this.enviarEmailSolicitacaoFerias = enviarEmailSolicitacaoFerias;
    }

    public Boolean getEnviarEmailSolicitacaoLicencaPremio() {
        return enviarEmailSolicitacaoLicencaPremio;
    }

    public void setEnviarEmailSolicitacaoLicencaPremio(Boolean enviarEmailSolicitacaoLicencaPremio) {
        this.enviarEmailSolicitacaoLicencaPremio = enviarEmailSolicitacaoLicencaPremio;
    }

    public Boolean getPermitirSolicitar13Salario() {
        return permitirSolicitar13Salario;
    }

    public void setPermitirSolicitar13Salario(Boolean permitirSolicitar13Salario) {
        this.permitirSolicitar13Salario = permitirSolicitar13Salario;
    }

    public Boolean getLimitarEmissaoMargemConsignavel() {
        return limitarEmissaoMargemConsignavel;
    }

    public void setLimitarEmissaoMargemConsignavel(Boolean limiteEmissaoMargemConsignavel) {
        this.limitarEmissaoMargemConsignavel = limiteEmissaoMargemConsignavel;
    }

    /**
     * Unboxes the Boolean field into a primitive, so it throws NullPointerException if the Boolean
     * setter stored null. getSelecionarBancoEmissaoMargemConsignavel returns the wrapper instead.
     */
    public boolean isSelecionarBancoEmissaoMargemConsignavel() {
        return this.selecionarBancoEmissaoMargemConsignavel;
    }

    /**
     * Primitive overload; the constructor's call binds to this one. The Boolean overload further
     * down stores the same field and also accepts null.
     */
    public void setSelecionarBancoEmissaoMargemConsignavel(boolean selecionarBancoEmissaoMargemConsignavel) {
        this.selecionarBancoEmissaoMargemConsignavel = selecionarBancoEmissaoMargemConsignavel;
    }

    public Boolean getPermitirFichaFinanceira() {
        return permitirFichaFinanceira;
    }

    public void setPermitirFichaFinanceira(Boolean permitirFichaFinanceira) {
        this.permitirFichaFinanceira = permitirFichaFinanceira;
    }

    public Boolean getPermitirFichaFuncional() {
        return permitirFichaFuncional;
    }

    public void setPermitirFichaFuncional(Boolean permitirFichaFuncional) {
        this.permitirFichaFuncional = permitirFichaFuncional;
    }

    public Boolean getPermitirRep() {
        return permitirRep;
    }

    public void setPermitirRep(Boolean permitirRep) {
        this.permitirRep = permitirRep;
    }

    public Boolean getPermitirSolicitarAdiantamento() {
        return permitirSolicitarAdiantamento;
    }

    public void setPermitirSolicitarAdiantamento(Boolean permitirSolicitarAdiantamento) {
        this.permitirSolicitarAdiantamento = permitirSolicitarAdiantamento;
    }

    public String getTitutoCabecalho() {
        return titutoCabecalho;
    }

    public void setTitutoCabecalho(String titutoCabecalho) {
        this.titutoCabecalho = titutoCabecalho;
    }

    /**
     * Wrapper-returning twin of isSelecionarBancoEmissaoMargemConsignavel; it returns null without
     * throwing if the field is null.
     */
    public Boolean getSelecionarBancoEmissaoMargemConsignavel() {
        return selecionarBancoEmissaoMargemConsignavel;
    }

    /**
     * Accepts null, which isSelecionarBancoEmissaoMargemConsignavel and the toString call in
     * getParams then fail on.
     */
    public void setSelecionarBancoEmissaoMargemConsignavel(Boolean selecionarBancoEmissaoMargemConsignavel) {
        this.selecionarBancoEmissaoMargemConsignavel = selecionarBancoEmissaoMargemConsignavel;
    }

    public Boolean getPermitirContribuicaoPrevidenciaria() {
        return permitirContribuicaoPrevidenciaria;
    }

    public void setPermitirContribuicaoPrevidenciaria(Boolean permitirContribuicaoPrevidenciaria) {
        this.permitirContribuicaoPrevidenciaria = permitirContribuicaoPrevidenciaria;
    }

    public Boolean getPermitirSolicitarCursoExtra() {
        return permitirSolicitarCursoExtra;
    }

    public void setPermitirSolicitarCursoExtra(Boolean permitirSolicitarCursoExtra) {
        this.permitirSolicitarCursoExtra = permitirSolicitarCursoExtra;
    }

    public Boolean getEnviarEmailSolicitacaoCursoExtra() {
        return enviarEmailSolicitacaoCursoExtra;
    }

    public void setEnviarEmailSolicitacaoCursoExtra(Boolean enviarEmailSolicitacaoCursoExtra) {
        this.enviarEmailSolicitacaoCursoExtra = enviarEmailSolicitacaoCursoExtra;
    }

    public Boolean getExibirMargemConsignavelHolerite() {
        return exibirMargemConsignavelHolerite;
    }

    public void setExibirMargemConsignavelHolerite(Boolean exibirMargemConsignavelHolerite) {
        this.exibirMargemConsignavelHolerite = exibirMargemConsignavelHolerite;
    }

    public EnvioConfirmacaoREP getEnvioConfirmacaoREP() {
        return envioConfirmacaoREP;
    }

    /**
     * getParams writes ordinal() of this value to key 37, so it must not be null by the time
     * getParams is called.
     */
    public void setEnvioConfirmacaoREP(EnvioConfirmacaoREP enviarConfirmacaoREP) {
        this.envioConfirmacaoREP = enviarConfirmacaoREP;
    }

    public Boolean getGerarProtocoloAgendamentoPericia() {
        return gerarProtocoloAgendamentoPericia;
    }

    public void setGerarProtocoloAgendamentoPericia(Boolean gerarProtocoloAgendamentoPericia) {
        this.gerarProtocoloAgendamentoPericia = gerarProtocoloAgendamentoPericia;
    }

    public Boolean getPermitirVisualizarHistoricoFichaFuncional() {
        return permitirVisualizarHistoricoFichaFuncional;
    }

    public void setPermitirVisualizarHistoricoFichaFuncional(Boolean permitirVisualizarHistoricoFichaFuncional) {
        this.permitirVisualizarHistoricoFichaFuncional = permitirVisualizarHistoricoFichaFuncional;
    }

    public Boolean getPermitirAlteracaoCadastral() {
        return permitirAlteracaoCadastral;
    }

    public void setPermitirAlteracaoCadastral(Boolean permitirAlteracaoCadastral) {
        this.permitirAlteracaoCadastral = permitirAlteracaoCadastral;
    }

    public Boolean getShowProventoPortalTransparencia() {
        return showProventoPortalTransparencia;
    }

    /**
     * Only this flag and the two others ending in PortalTransparencia reach key 45. They are
     * packed together, so changing one rewrites the whole integer on the next getParams.
     */
    public void setShowProventoPortalTransparencia(Boolean showProventoPortalTransparencia) {
        this.showProventoPortalTransparencia = showProventoPortalTransparencia;
    }

    public Boolean getShowDescontoPortalTransparencia() {
        return showDescontoPortalTransparencia;
    }

    public void setShowDescontoPortalTransparencia(Boolean showDescontoPortalTransparencia) {
        this.showDescontoPortalTransparencia = showDescontoPortalTransparencia;
    }

    public Boolean getShowLiquidoPortalTransparencia() {
        return showLiquidoPortalTransparencia;
    }

    public void setShowLiquidoPortalTransparencia(Boolean showLiquidoPortalTransparencia) {
        this.showLiquidoPortalTransparencia = showLiquidoPortalTransparencia;
    }

    public Boolean getAutenticarComLdap() {
        return autenticarComLdap;
    }

    /**
     * getParams reads this through getAutenticarComLdap and calls toString on it, so it must not
     * be null before getParams runs.
     */
    public void setAutenticarComLdap(Boolean autenticarComLdap) {
        this.autenticarComLdap = autenticarComLdap;
    }

    public Boolean getPermitirTextoCaixaAlta() {
        return permitirTextoCaixaAlta;
    }

    public void setPermitirTextoCaixaAlta(Boolean permitirTextoCaixaAlta) {
        this.permitirTextoCaixaAlta = permitirTextoCaixaAlta;
    }

    public Boolean getPermitirVisualizarHistoricoPontoTrabalhador() {
        return permitirVisualizarHistoricoPontoTrabalhador;
    }

    public void setPermitirVisualizarHistoricoPontoTrabalhador(Boolean permitirVisualizarPontoTrabalhador) {
        this.permitirVisualizarHistoricoPontoTrabalhador = permitirVisualizarPontoTrabalhador;
    }

    public Boolean getPermitirAlterarLogin() {
        return permitirAlterarLogin;
    }

    public void setPermitirAlterarLogin(Boolean permitirAlteracaoLogin) {
        this.permitirAlterarLogin = permitirAlteracaoLogin;
    }

    public Boolean getPermitirAlterarNomeTrabalhador() {
        return permitirAlterarNomeTrabalhador;
    }

    public void setPermitirAlterarNomeTrabalhador(Boolean permitirAlterarNomeTrabalhador) {
        this.permitirAlterarNomeTrabalhador = permitirAlterarNomeTrabalhador;
    }

    public Boolean getSelecionarPeriodoAquisitivoNaSolicitacaoDeFerias() {
        return selecionarPeriodoAquisitivoNaSolicitacaoDeFerias;
    }

    public void setSelecionarPeriodoAquisitivoNaSolicitacaoDeFerias(Boolean agentePublicoPodeSelecionarPeriodoAquisitivoNaSolicitacao) {
        this.selecionarPeriodoAquisitivoNaSolicitacaoDeFerias = agentePublicoPodeSelecionarPeriodoAquisitivoNaSolicitacao;
    }

    public Boolean getInformarDadosDePagamentoNaSolicitacaoDeFerias() {
        return informarDadosDePagamentoNaSolicitacaoDeFerias;
    }

    public void setInformarDadosDePagamentoNaSolicitacaoDeFerias(Boolean mesPagamentoObrigatorioNaSolicitacaoDeFerias) {
        this.informarDadosDePagamentoNaSolicitacaoDeFerias = mesPagamentoObrigatorioNaSolicitacaoDeFerias;
    }

    public Boolean getSelecionarPeriodoAquisitivoNaSolicitacaoDeLicencaPremio() {
        return selecionarPeriodoAquisitivoNaSolicitacaoDeLicencaPremio;
    }

    public void setSelecionarPeriodoAquisitivoNaSolicitacaoDeLicencaPremio(Boolean selecionarPeriodoAquisitivoNaSolicitacaoDeLicencaPremio) {
        this.selecionarPeriodoAquisitivoNaSolicitacaoDeLicencaPremio = selecionarPeriodoAquisitivoNaSolicitacaoDeLicencaPremio;
    }

    public Boolean getInformarDadosDePagamentoNaSolicitacaoDeLicencaPremio() {
        return informarDadosDePagamentoNaSolicitacaoDeLicencaPremio;
    }

    public void setInformarDadosDePagamentoNaSolicitacaoDeLicencaPremio(Boolean mesPagamentoObrigatorioNaSolicitacaoDeLicencaPremio) {
        this.informarDadosDePagamentoNaSolicitacaoDeLicencaPremio = mesPagamentoObrigatorioNaSolicitacaoDeLicencaPremio;
    }

    public Boolean getPermitirGozoFeriasInteiroOuMetade() {
        return permitirGozoFeriasInteiroOuMetade;
    }

    public void setPermitirGozoFeriasInteiroOuMetade(Boolean permitirGozoFeriasInteiroOuMetade) {
        this.permitirGozoFeriasInteiroOuMetade = permitirGozoFeriasInteiroOuMetade;
    }

    public Boolean getPermitirGozoLicencaPremioInteiroOuMetade() {
        return permitirGozoLicencaPremioInteiroOuMetade;
    }

    public void setPermitirGozoLicencaPremioInteiroOuMetade(Boolean permitirGozoLicencaPremioInteiroOuMetade) {
        this.permitirGozoLicencaPremioInteiroOuMetade = permitirGozoLicencaPremioInteiroOuMetade;
    }

    public Boolean getPermitirJustificarAusencia() {
        return permitirJustificarAusencia;
    }

    public void setPermitirJustificarAusencia(Boolean permitirJustificarAusencia) {
        this.permitirJustificarAusencia = permitirJustificarAusencia;
    }

    public Boolean getEnviarEmailParaResponsavelAoJustificarAusencia() {
        return enviarEmailParaResponsavelAoJustificarAusencia;
    }

    public void setEnviarEmailParaResponsavelAoJustificarAusencia(Boolean enviarEmailParaResponsavelAoJustificarAusencia) {
        this.enviarEmailParaResponsavelAoJustificarAusencia = enviarEmailParaResponsavelAoJustificarAusencia;
    }

    public String getCodigoEventoFaltaAbonada() {
        return codigoEventoFaltaAbonada;
    }

    public void setCodigoEventoFaltaAbonada(String codigoEventoFaltaAbonada) {
        this.codigoEventoFaltaAbonada = codigoEventoFaltaAbonada;
    }

    public String getCodigoEventoFaltaJustificadaParaJustificativaDeAusencia() {
        return codigoEventoFaltaJustificadaParaJustificativaDeAusencia;
    }

    public void setCodigoEventoFaltaJustificadaParaJustificativaDeAusencia(String codigoEventoFaltaJustificadaParaJustificativaDeAusencia) {
        this.codigoEventoFaltaJustificadaParaJustificativaDeAusencia = codigoEventoFaltaJustificadaParaJustificativaDeAusencia;
    }

    public Boolean getHoleriteComQrCode() {
        return holeriteComQrCode;
    }

    public void setHoleriteComQrCode(Boolean holeriteComQrCode) {
        this.holeriteComQrCode = holeriteComQrCode;
    }

    public Boolean getGerarProtocoloAlteracaoCadastral() {
        return gerarProtocoloAlteracaoCadastral;
    }

    public void setGerarProtocoloAlteracaoCadastral(Boolean gerarPdfAlteracaoCadastral) {
        this.gerarProtocoloAlteracaoCadastral = gerarPdfAlteracaoCadastral;
    }

    public String getVirtualHost() {
        return virtualHost;
    }

    /**
     * StringUtils.isEmpty is true for null and for "", so both are stored as null. Any other text,
     * including whitespace such as " ", is kept as given.
     */
    public void setVirtualHost(String virtualHost) {
        if (StringUtils.isEmpty(virtualHost)) {
            this.virtualHost = null;
        } else {
            this.virtualHost = virtualHost;
        }

    }

    public String getAnoMinimoParaExibirPeridosDeFerias() {
        return anoMinimoParaExibirPeridosDeFerias;
    }

    /**
     * Kept as text; neither this setter nor the constructor checks that it holds a year.
     */
    public void setAnoMinimoParaExibirPeridosDeFerias(String anoMinimoParaExibirPeridosDeFerias) {
        this.anoMinimoParaExibirPeridosDeFerias = anoMinimoParaExibirPeridosDeFerias;
    }

    public Integer getTetoAdiantamentoSalarial() {
        return tetoAdiantamentoSalarial;
    }

    /**
     * getParams writes this to key 68 only while permitirTetoAdiantamentoSalarial is true. With
     * the flag false, the value is held but not stored.
     */
    public void setTetoAdiantamentoSalarial(Integer tetoAdiantamentoSalarial) {
        this.tetoAdiantamentoSalarial = tetoAdiantamentoSalarial;
    }

    public Boolean getPermitirTetoAdiantamentoSalarial() {
        return permitirTetoAdiantamentoSalarial;
    }

    /**
     * If the flag was off at construction and is turned on here, tetoAdiantamentoSalarial stays
     * null unless it is set separately. getParams then throws when it calls toString on it.
     */
    public void setPermitirTetoAdiantamentoSalarial(Boolean permitirTetoAdiantamentoSalarial) {
        this.permitirTetoAdiantamentoSalarial = permitirTetoAdiantamentoSalarial;
    }

    public Boolean getExibirMensagemPeriodoAquisitivoFeriasVencendo() {
        return exibirMensagemPeriodoAquisitivoFeriasVencendo;
    }

    public void setExibirMensagemPeriodoAquisitivoFeriasVencendo(Boolean exibirMensagemPeriodoAquisitivoFeriasVencendo) {
        this.exibirMensagemPeriodoAquisitivoFeriasVencendo = exibirMensagemPeriodoAquisitivoFeriasVencendo;
    }

    public Boolean getPermitirVisualizarEspelhoDoPonto() {
        return permitirVisualizarEspelhoDoPonto;
    }

    public void setPermitirVisualizarEspelhoDoPonto(Boolean permitirVisualizarEspelhoDoPonto) {
        this.permitirVisualizarEspelhoDoPonto = permitirVisualizarEspelhoDoPonto;
    }

    public Boolean getPermitirVisualizarBatidasDoPonto() {
        return permitirVisualizarBatidasDoPonto;
    }

    public void setPermitirVisualizarBatidasDoPonto(Boolean permitirVisualizarBatidasDoPonto) {
        this.permitirVisualizarBatidasDoPonto = permitirVisualizarBatidasDoPonto;
    }

    public Boolean getPermitirVisualizarBancoDeHoras() {
        return permitirVisualizarBancoDeHoras;
    }

    public void setPermitirVisualizarBancoDeHoras(Boolean permitirVisualizarBancoDeHoras) {
        this.permitirVisualizarBancoDeHoras = permitirVisualizarBancoDeHoras;
    }

    public Boolean getPermitirVisualizarTrabOutrasEntidadesLancEventuais() {
        return permitirVisualizarTrabOutrasEntidadesLancEventuais;
    }

    public void setPermitirVisualizarTrabOutrasEntidadesLancEventuais(Boolean permitirVisualizarTrabOutrasEntidadesLancEventuais) {
        this.permitirVisualizarTrabOutrasEntidadesLancEventuais = permitirVisualizarTrabOutrasEntidadesLancEventuais;
    }

    public Boolean getObrigarAlteracaoSenhaPrimeiroAcesso() {
        return obrigarAlteracaoSenhaPrimeiroAcesso;
    }

    public void setObrigarAlteracaoSenhaPrimeiroAcesso(Boolean obrigarAlteracaoSenhaPrimeiroAcesso) {
        this.obrigarAlteracaoSenhaPrimeiroAcesso = obrigarAlteracaoSenhaPrimeiroAcesso;
    }

    public Boolean getPermitirAutorizacaoHoraExtraNoPonto() {
        return permitirAutorizacaoHoraExtraNoPonto;
    }

    public void setPermitirAutorizacaoHoraExtraNoPonto(Boolean permitirAutorizacaoHoraExtraNoPonto) {
        this.permitirAutorizacaoHoraExtraNoPonto = permitirAutorizacaoHoraExtraNoPonto;
    }

    public Boolean getPermitirApenasEventosDoPerfilNoLancamentoDeFaltas() {
        return permitirApenasEventosDoPerfilNoLancamentoDeFaltas;
    }

    public void setPermitirApenasEventosDoPerfilNoLancamentoDeFaltas(Boolean permitirApenasEventosDoPerfilNoLancamentoDeFaltas) {
        this.permitirApenasEventosDoPerfilNoLancamentoDeFaltas = permitirApenasEventosDoPerfilNoLancamentoDeFaltas;
    }

    /**
     * True only when the key 4 flag is on and the key 79 analytic flag is off. Example: margem
     * true and analitico false gives true, while both true gives false. Both getters are unboxed,
     * so a null in either throws NullPointerException.
     */
    public boolean apenasDeclaracaoMargemConsignavel() {
        return this.getPermitirMargemConsignavel() && this.getPermitirMargemConsignavelAnalitico() == false;
    }

    /**
     * Mirror of apenasDeclaracaoMargemConsignavel: true only when margem is off and analitico is
     * on. When both flags are true, or both are false, this method and the one above both return
     * false, so callers must handle that case separately.
     */
    public boolean apenasComprovanteMargemConsignavelAnalitico() {
        return this.getPermitirMargemConsignavel() == false && this.getPermitirMargemConsignavelAnalitico();
    }

    public Boolean getPermitirCalculoPontoReferenciaEncerrada() {
        return permitirCalculoPontoReferenciaEncerrada;
    }

    public void setPermitirCalculoPontoReferenciaEncerrada(Boolean permitirCalculoPontoReferenciaEncerrada) {
        this.permitirCalculoPontoReferenciaEncerrada = permitirCalculoPontoReferenciaEncerrada;
    }

    public Boolean getBloquearPagamentoFeriasReferenciaEncerrada() {
        return bloquearPagamentoFeriasReferenciaEncerrada;
    }

    public void setBloquearPagamentoFeriasReferenciaEncerrada(Boolean bloquearPagamentoFeriasReferenciaEncerrada) {
        this.bloquearPagamentoFeriasReferenciaEncerrada = bloquearPagamentoFeriasReferenciaEncerrada;
    }

    public Boolean getPermitirEmissaoRequerimento() {
        return permitirEmissaoRequerimento;
    }

    public void setPermitirEmissaoRequerimento(Boolean permitirEmissaoRequerimento) {
        this.permitirEmissaoRequerimento = permitirEmissaoRequerimento;
    }

    public PontoEventoDestino getPontoEventoDestino() {
        return pontoEventoDestino;
    }

    /**
     * getParams calls getId() on this value, so it must be non-null by then. The constructor fills
     * it from key 96 through PontoEventoDestino.getBy.
     */
    public void setPontoEventoDestino(PontoEventoDestino pontoEventoDestino) {
        this.pontoEventoDestino = pontoEventoDestino;
    }

    public Boolean getExibirNomeTrabalhadorManutencaoBatidasPonto() {
        return exibirNomeTrabalhadorManutencaoBatidasPonto;
    }

    public void setExibirNomeTrabalhadorManutencaoBatidasPonto(Boolean exibirNomeTrabalhadorManutencaoBatidasPonto) {
        this.exibirNomeTrabalhadorManutencaoBatidasPonto = exibirNomeTrabalhadorManutencaoBatidasPonto;
    }

    public Boolean getPermitirLancamentoEventuaisWsReferenciaEncerrada() {
        return permitirLancamentoEventuaisWsReferenciaEncerrada;
    }

    public void setPermitirLancamentoEventuaisWsReferenciaEncerrada(Boolean permitirLancamentoEventuaisWsReferenciaEncerrada) {
        this.permitirLancamentoEventuaisWsReferenciaEncerrada = permitirLancamentoEventuaisWsReferenciaEncerrada;
    }

    public Boolean getPermitirVisualizarResultadoPericiaMedica() {
        return permitirVisualizarResultadoPericiaMedica;
    }

    public void setPermitirVisualizarResultadoPericiaMedica(Boolean permitirVisualizarResultadoPericiaMedica) {
        this.permitirVisualizarResultadoPericiaMedica = permitirVisualizarResultadoPericiaMedica;
    }

    public Boolean getPermitirVisualizarEspelhoPontoReferenciaAberta() {
        return permitirVisualizarEspelhoPontoReferenciaAberta;
    }

    public void setPermitirVisualizarEspelhoPontoReferenciaAberta(Boolean permitirVisualizarEspelhoPontoReferenciaAberta) {
        this.permitirVisualizarEspelhoPontoReferenciaAberta = permitirVisualizarEspelhoPontoReferenciaAberta;
    }

    public Date getDataInicioAlteracaoCadastral() {
        return dataInicioAlteracaoCadastral;
    }

    /**
     * getParams formats this with dd/MM/yyyy for key 101 and writes null when it is null.
     */
    public void setDataInicioAlteracaoCadastral(Date dataInicioAlteracaoCadastral) {
        this.dataInicioAlteracaoCadastral = dataInicioAlteracaoCadastral;
    }

    public Date getDataTerminoAlteracaoCadastral() {
        return dataTerminoAlteracaoCadastral;
    }

    /**
     * getParams formats this with dd/MM/yyyy for key 102 and writes null when it is null.
     */
    public void setDataTerminoAlteracaoCadastral(Date dataTerminoAlteracaoCadastral) {
        this.dataTerminoAlteracaoCadastral = dataTerminoAlteracaoCadastral;
    }

    public Boolean getExibirAvisoAlteracaoCadastral() {
        return exibirAvisoAlteracaoCadastral;
    }

    public void setExibirAvisoAlteracaoCadastral(Boolean exibirAvisoAlteracaoCadastral) {
        this.exibirAvisoAlteracaoCadastral = exibirAvisoAlteracaoCadastral;
    }

    public Boolean getPermitirManutencaoPontoSipWebReferenciaEncerrada() {
        return permitirManutencaoPontoSipWebReferenciaEncerrada;
    }

    public void setPermitirManutencaoPontoSipWebReferenciaEncerrada(Boolean permitirManutencaoPontoSipWebReferenciaEncerrada) {
        this.permitirManutencaoPontoSipWebReferenciaEncerrada = permitirManutencaoPontoSipWebReferenciaEncerrada;
    }

    public Short getPrazoDiasManutencaoPontoSipWebAposFrequencia() {
        return prazoDiasManutencaoPontoSipWebAposFrequencia;
    }

    /**
     * Null is written back to key 105 as null; the constructor parses non-null text as a short.
     */
    public void setPrazoDiasManutencaoPontoSipWebAposFrequencia(Short prazoDiasManutencaoPontoSipWebAposFrequencia) {
        this.prazoDiasManutencaoPontoSipWebAposFrequencia = prazoDiasManutencaoPontoSipWebAposFrequencia;
    }

    public Boolean getExibirCarimboAssinaturaDigital() {
        return exibirCarimboAssinaturaDigital;
    }

    public void setExibirCarimboAssinaturaDigital(Boolean exibirCarimboAssinaturaDigital) {
        this.exibirCarimboAssinaturaDigital = exibirCarimboAssinaturaDigital;
    }

    public Boolean getPermitirAssinaturaDigitalUsuario() {
        return permitirAssinaturaDigitalUsuario;
    }

    public void setPermitirAssinaturaDigitalUsuario(Boolean permitirAssinaturaDigitalUsuario) {
        this.permitirAssinaturaDigitalUsuario = permitirAssinaturaDigitalUsuario;
    }

    public Boolean getExibirPeriodoAquisitivoVencido() {
        return exibirPeriodoAquisitivoVencido;
    }

    public void setExibirPeriodoAquisitivoVencido(Boolean exibirPeriodoAquisitivoVencido) {
        this.exibirPeriodoAquisitivoVencido = exibirPeriodoAquisitivoVencido;
    }

    public Boolean getPermitirAssinaturaDigitalUsuarioHolerite() {
        return permitirAssinaturaDigitalUsuarioHolerite;
    }

    public void setPermitirAssinaturaDigitalUsuarioHolerite(Boolean permitirAssinaturaDigitalUsuarioHolerite) {
        this.permitirAssinaturaDigitalUsuarioHolerite = permitirAssinaturaDigitalUsuarioHolerite;
    }

    public Boolean getPermitirAssinaturaDigitalUsuarioInformeRendimentos() {
        return permitirAssinaturaDigitalUsuarioInformeRendimentos;
    }

    public void setPermitirAssinaturaDigitalUsuarioInformeRendimentos(Boolean permitirAssinaturaDigitalUsuarioInformeRendimentos) {
        this.permitirAssinaturaDigitalUsuarioInformeRendimentos = permitirAssinaturaDigitalUsuarioInformeRendimentos;
    }

    public Boolean getPermitirAssinaturaDigitalUsuarioEspelhoPonto() {
        return permitirAssinaturaDigitalUsuarioEspelhoPonto;
    }

    public void setPermitirAssinaturaDigitalUsuarioEspelhoPonto(Boolean permitirAssinaturaDigitalUsuarioEspelhoPonto) {
        this.permitirAssinaturaDigitalUsuarioEspelhoPonto = permitirAssinaturaDigitalUsuarioEspelhoPonto;
    }

    public Boolean getPermitirSolicitarAfastamento() {
        return permitirSolicitarAfastamento;
    }

    public void setPermitirSolicitarAfastamento(Boolean permitirSolicitarAfastamento) {
        this.permitirSolicitarAfastamento = permitirSolicitarAfastamento;
    }

    public Boolean getPermitirValidacaoFacialEmprestimoInativo() {
        return permitirValidacaoFacialEmprestimoInativo;
    }

    /**
     * getParams writes this to key 113, the highest key the class handles, and calls toString on
     * it, so it must not be null then.
     */
    public void setPermitirValidacaoFacialEmprestimoInativo(Boolean permitirValidacaoFacialEmprestimoInativo) {
        this.permitirValidacaoFacialEmprestimoInativo = permitirValidacaoFacialEmprestimoInativo;
    }

    public Boolean getPermitirBatidasImparesComoFalta() {
        return permitirBatidasImparesComoFalta;
    }

    public void setPermitirBatidasImparesComoFalta(Boolean permitirBatidasImparesComoFalta) {
        this.permitirBatidasImparesComoFalta = permitirBatidasImparesComoFalta;
    }

    public Boolean getValidarValorEventuaisWs() {
        return validarValorEventuaisWs;
    }

    public void setValidarValorEventuaisWs(Boolean validarValorEventuaisWs) {
        this.validarValorEventuaisWs = validarValorEventuaisWs;
    }

    public Boolean getPermitirMargemConsignavelAnalitico() {
        return permitirMargemConsignavelAnalitico;
    }

    /**
     * Feeds apenasDeclaracaoMargemConsignavel and apenasComprovanteMargemConsignavelAnalitico,
     * which both unbox it.
     */
    public void setPermitirMargemConsignavelAnalitico(Boolean permitirMargemConsignavelAnalitico) {
        this.permitirMargemConsignavelAnalitico = permitirMargemConsignavelAnalitico;
    }

    public Boolean getPermitirManutencaoPontoNoSipWeb() {
        return permitirManutencaoPontoNoSipWeb;
    }

    public void setPermitirManutencaoPontoNoSipWeb(Boolean permitirManutencaoPontoNoSipWeb) {
        this.permitirManutencaoPontoNoSipWeb = permitirManutencaoPontoNoSipWeb;
    }

    public Integer getTempoLimiteSessaoPortal() {
        return tempoLimiteSessaoPortal;
    }

    /**
     * Null is allowed and is written to key 81 as "0"; the constructor itself never leaves this
     * null.
     */
    public void setTempoLimiteSessaoPortal(Integer tempoLimiteSessaoPortal) {
        this.tempoLimiteSessaoPortal = tempoLimiteSessaoPortal;
    }

    public String getHoraLimiteDia() {
        return horaLimiteDia;
    }

    /**
     * Null is written to key 83 as "". The constructor never leaves this null, since it maps null
     * or empty text to "".
     */
    public void setHoraLimiteDia(String horaLimiteDia) {
        this.horaLimiteDia = horaLimiteDia;
    }

    public Boolean getDemonstrarEventosDoReciboDeFerias() {
        return demonstrarEventosDoReciboDeFerias;
    }

    public void setDemonstrarEventosDoReciboDeFerias(Boolean demonstrarEventosDoReciboDeFerias) {
        this.demonstrarEventosDoReciboDeFerias = demonstrarEventosDoReciboDeFerias;
    }

    public Boolean getLimitarVerificacaoMargemConsignavel() {
        return limitarVerificacaoMargemConsignavel;
    }

    public void setLimitarVerificacaoMargemConsignavel(Boolean limitarVerificacaoMargemConsignavel) {
        this.limitarVerificacaoMargemConsignavel = limitarVerificacaoMargemConsignavel;
    }

    public Boolean getExibirGozoFerias() {
        return exibirGozoFerias;
    }

    public void setExibirGozoFerias(Boolean exibirGozoFerias) {
        this.exibirGozoFerias = exibirGozoFerias;
    }

}
