package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import lombok.Data;

/**
 * Choices for the SIOPE report and file: the entity, the year, the two-month period ("1" to "6")
 * and whether the report is "sintetico" (the default) or "analitico".
 */
@Data
public class RelatorioExportarArquivoSiopeParameters {

    private EntidadeMinVo entidade;
    private String ano;
    private String bimestre;
    private String tipoImpressao = "sintetico";
}
