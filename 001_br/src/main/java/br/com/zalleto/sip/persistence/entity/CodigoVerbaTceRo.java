/*
 * Fixed list of pay-item codes, each pairing a numeric id with a display label that ends in a
 * letter in parentheses. Ids 1–30 carry (P), 501–508 and 998 carry (D), 701 carries (I), 702, 703
 * and 997 carry (B), 999 carries (P), and 0 is none. toEntity maps a stored integer back to its
 * constant and falls back to NENHUM, so it always returns a non-null constant. The lookup relies
 * on ids being unique across the constants.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CodigoVerbaTceRo {

  /**
   * NENHUM is never matched by id in toEntity, so an input of 0 reaches it only through the final
   * return.
   */
  NENHUM(0, "Nenhum"),
  VENCIMENTO_BASICO(1, "1 - Vencimento Básico/Salário - (P)"),
  SUBSIDIO(2, "2 - Subsídio - (P)"),
  HORAS_EXTRAS(3, "3 - Horas Extras - (P)"),
  ADICIONAL_TEMPO_SERVICO(4, "4 - ADicional por Tempo de Serviço - (P)"),
  DECIMO_TERCEIRO_SALARIO(5, "5 - 13º Salário - (P)"),
  ADICIONAL_FERIAS(6, "6 - Adicional de Férias - (P)"),
  SESSOES_EXTRAORDINARIAS(7, "7 - Sessões Extraordinárias - (P)"),
  REMUNERACAO_SUBSTITUICAO(8, "8 - Remuneração por Substituição - (P)"),
  PROVENTO_PENSAO(9, "9 - Provento/Pensão - (P)"),
  PRO_LABORE(10, "10 - Pró-labore/Honorário - (P)"),
  BOLSA_AUXILIO(11, "11 - Bolsa Auxílio - (P)"),
  VALE_TRANSPORTE(12, "12 - Vale Transporte - (P)"),
  VALE_ALIMENTACAO(13, "13 - Vale Alimentação - (P)"),
  AUXILIO_SAUDE(14, "14 - Auxílio Saúde - (P)"),
  GRATIFICACAO_PRODUTIVIDADE(15, "15 - Gratificação de Produtividade - (P)"),
  FUNCAO_GRATIFICADA(16, "16 - Função Gratificada-FG - (P)"),
  CARGO_DIRECAO(17, "17 - Cargo de Direção-CD - (P)"),
  ADICIONAL_NOTURNO(18, "18 - Adicional Noturno - (P)"),
  ADICIONAL_INSALUBRIDADE(19, "19 - Adicional de Insalubridade - (P)"),
  ADICIONAL_PERICULOSIDADE(20, "20 - Adicional de Periculosidade - (P)"),
  JETON(21, "21 - Jeton - (P)"),
  COMISSAO(22, "22 - Comissão - (P)"),
  DESCANSO_SEMANAL_REMUNERADO(23, "23 - Descanso Semanal Remunerado - (P)"),
  ABONO_PECUNIARIO(24, "24 - Abono Pecuniário - (P)"),
  LICENCA_PREMIO(25, "25 - Licença Prêmio - (P)"),
  FERIAS_INDENIZADAS(26, "26 - Férias Indenizadas - (P)"),
  FGTS(27, "27 - FGTS - (P)"),
  MULTA_FGTS(28, "28 - Multa FGTS - (P)"),
  AVISO_PREVIO_TRABALHADO(29, "29 - Aviso Prévio Trabalhado - (P)"),
  AVISO_PREVIO_INDENIZADO(30, "30 - Aviso Prévio Indenizado - (P)"),
  /**
   * Deduction ids start at 501, leaving a gap after 30. toEntity matches exact values only, so an
   * id in the gap such as 100 resolves to NENHUM.
   */
  DESCONTO_PREVIDENCIARIO(501, "501 - Desconto Previdenciário - (D)"),
  DESCONTO_IR(502, "502 - Desconto IR - (D)"),
  DESCONTO_DECIMO_TERCEIRO(503, "503 - Desconto de 13º - (D)"),
  FALTAS(504, "504 - Faltas - (D)"),
  HORAS_ATRASO(505, "505 - Horas Atraso - (D)"),
  REDUTOR(506, "506 - Redutor (EC41/03) - (D)"),
  DESCONTO_PAGAMENTO_MAIOR(507, "507 - Desc. Diferença Pagto a Maior - (D)"),
  PENSAO_ALIMENTICIA(508, "508 - Pensão Alimentícia - (D)"),
  PREVIDENCIA_PATRONAL(701, "701 - Previdência Patronal - (I)"),
  BASE_PREVIDENCIA(702, "702 - Base Previdência - (B)"),
  BASE_IRRF(703, "703 - Base IRRF - (B)"),
  OUTRAS_BASES(997, "997 - Outras Bases - (B)"),
  OUTROS_DESCONTOS(998, "998 - Outros Descontos - (D)"),
  OUTROS_PROVENTOS(999, "999 - Outros Proventos - (P)");

  /**
   * Boxed Integer, so toEntity can call equals against a possibly null argument without unboxing.
   */
  private final Integer id;
  /**
   * The label already begins with the id, e.g. "12 - Vale Transporte - (P)", so it can be shown as
   * is without prefixing the number.
   */
  private final String label;

  /**
   * Enum constructors are implicitly private; each constant supplies its id and label once, when
   * the class loads.
   */
  private CodigoVerbaTceRo(Integer id, String label) {
    this.id = id;
    this.label = label;
  }

  /**
   * The id is the value that is stored and passed back into toEntity. Every constant's getId()
   * maps back to that same constant, with NENHUM's 0 reaching it through the fallback.
   */
  public Integer getId() {
    return id;
  }

  public String getLabel() {
    return label;
  }

  /**
   * A linear chain of equals tests, one per constant, that returns the first match. Integer.equals
   * compares values, so both a new Integer(13) and a cached 13 give VALE_ALIMENTACAO. A null value
   * makes every getId().equals(null) false, and an unknown id such as 42 runs through every check;
   * both end at NENHUM. A new constant needs a matching check here, or its id maps to NENHUM.
   */
  public static final CodigoVerbaTceRo toEntity(Integer value) {
    if (DESCONTO_PREVIDENCIARIO.getId().equals(value)) {
      return DESCONTO_PREVIDENCIARIO;
    }
    if (VENCIMENTO_BASICO.getId().equals(value)) {
      return VENCIMENTO_BASICO;
    }
    if (SUBSIDIO.getId().equals(value)) {
      return SUBSIDIO;
    }
    if (HORAS_EXTRAS.getId().equals(value)) {
      return HORAS_EXTRAS;
    }
    if (ADICIONAL_TEMPO_SERVICO.getId().equals(value)) {
      return ADICIONAL_TEMPO_SERVICO;
    }
    if (DECIMO_TERCEIRO_SALARIO.getId().equals(value)) {
      return DECIMO_TERCEIRO_SALARIO;
    }
    if (ADICIONAL_FERIAS.getId().equals(value)) {
      return ADICIONAL_FERIAS;
    }
    if (SESSOES_EXTRAORDINARIAS.getId().equals(value)) {
      return SESSOES_EXTRAORDINARIAS;
    }
    if (REMUNERACAO_SUBSTITUICAO.getId().equals(value)) {
      return REMUNERACAO_SUBSTITUICAO;
    }
    if (PROVENTO_PENSAO.getId().equals(value)) {
      return PROVENTO_PENSAO;
    }
    if (PRO_LABORE.getId().equals(value)) {
      return PRO_LABORE;
    }
    if (BOLSA_AUXILIO.getId().equals(value)) {
      return BOLSA_AUXILIO;
    }
    if (VALE_TRANSPORTE.getId().equals(value)) {
      return VALE_TRANSPORTE;
    }
    if (VALE_ALIMENTACAO.getId().equals(value)) {
      return VALE_ALIMENTACAO;
    }
    if (AUXILIO_SAUDE.getId().equals(value)) {
      return AUXILIO_SAUDE;
    }
    if (GRATIFICACAO_PRODUTIVIDADE.getId().equals(value)) {
      return GRATIFICACAO_PRODUTIVIDADE;
    }
    if (FUNCAO_GRATIFICADA.getId().equals(value)) {
      return FUNCAO_GRATIFICADA;
    }
    if (CARGO_DIRECAO.getId().equals(value)) {
      return CARGO_DIRECAO;
    }
    if (ADICIONAL_NOTURNO.getId().equals(value)) {
      return ADICIONAL_NOTURNO;
    }
    if (ADICIONAL_INSALUBRIDADE.getId().equals(value)) {
      return ADICIONAL_INSALUBRIDADE;
    }
    if (ADICIONAL_PERICULOSIDADE.getId().equals(value)) {
      return ADICIONAL_PERICULOSIDADE;
    }
    if (JETON.getId().equals(value)) {
      return JETON;
    }
    if (COMISSAO.getId().equals(value)) {
      return COMISSAO;
    }
    if (DESCANSO_SEMANAL_REMUNERADO.getId().equals(value)) {
      return DESCANSO_SEMANAL_REMUNERADO;
    }
    if (ABONO_PECUNIARIO.getId().equals(value)) {
      return ABONO_PECUNIARIO;
    }
    if (LICENCA_PREMIO.getId().equals(value)) {
      return LICENCA_PREMIO;
    }
    if (FERIAS_INDENIZADAS.getId().equals(value)) {
      return FERIAS_INDENIZADAS;
    }
    if (FGTS.getId().equals(value)) {
      return FGTS;
    }
    if (MULTA_FGTS.getId().equals(value)) {
      return MULTA_FGTS;
    }
    if (AVISO_PREVIO_TRABALHADO.getId().equals(value)) {
      return AVISO_PREVIO_TRABALHADO;
    }
    if (AVISO_PREVIO_INDENIZADO.getId().equals(value)) {
      return AVISO_PREVIO_INDENIZADO;
    }
    if (DESCONTO_PREVIDENCIARIO.getId().equals(value)) {
      return DESCONTO_PREVIDENCIARIO;
    }
    if (DESCONTO_IR.getId().equals(value)) {
      return DESCONTO_IR;
    }
    if (DESCONTO_DECIMO_TERCEIRO.getId().equals(value)) {
      return DESCONTO_DECIMO_TERCEIRO;
    }
    if (FALTAS.getId().equals(value)) {
      return FALTAS;
    }
    if (HORAS_ATRASO.getId().equals(value)) {
      return HORAS_ATRASO;
    }
    if (REDUTOR.getId().equals(value)) {
      return REDUTOR;
    }
    if (DESCONTO_PAGAMENTO_MAIOR.getId().equals(value)) {
      return DESCONTO_PAGAMENTO_MAIOR;
    }
    if (PENSAO_ALIMENTICIA.getId().equals(value)) {
      return PENSAO_ALIMENTICIA;
    }
    if (PREVIDENCIA_PATRONAL.getId().equals(value)) {
      return PREVIDENCIA_PATRONAL;
    }
    if (BASE_PREVIDENCIA.getId().equals(value)) {
      return BASE_PREVIDENCIA;
    }
    if (BASE_IRRF.getId().equals(value)) {
      return BASE_IRRF;
    }
    // Checks from here on cover the 997–999 catch-all ids.
    if (OUTRAS_BASES.getId().equals(value)) {
      return OUTRAS_BASES;
    }
    if (OUTROS_DESCONTOS.getId().equals(value)) {
      return OUTROS_DESCONTOS;
    }
    if (OUTROS_PROVENTOS.getId().equals(value)) {
      return OUTROS_PROVENTOS;
    }

    // Reached for null, for 0 and for any id that has no constant.
    return NENHUM;
  }
}
