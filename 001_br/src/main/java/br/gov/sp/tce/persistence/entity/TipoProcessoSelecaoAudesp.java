/*
 * Maps a ConcursoModalidade to one of three selection process types, each carrying a short code, a
 * nomeArquivo string and a description. fromModalidade produces the constant, and
 * isConcursoEfetivo then tests it.
 */
package br.gov.sp.tce.persistence.entity;

import br.com.zalleto.sip.persistence.entity.ConcursoModalidade;

public enum TipoProcessoSelecaoAudesp {

    CONCURSO_PUBLICO_EFETIVO((short) 1, "ConcursoEfetivo", "Concurso Público Efetivo"),
    CONCURSO_PUBLICO_TEMPORARIO((short) 2, "ConcursoTemporario", "Concurso Público Temporário"),
    PROCESSO_SELETIVO_SIMPLIFICADO((short) 3, "ProcessoSimplificado", "Processo Seletivo Simplificado");

    private final Short codigo;
    private final String nomeArquivo;
    private final String descricao;

    private TipoProcessoSelecaoAudesp(Short codigo, String nomeArquivo, String descricao) {
        this.codigo = codigo;
        this.nomeArquivo = nomeArquivo;
        this.descricao = descricao;
    }

    public Short getCodigo() {
        return codigo;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public String getDescricao() {
        return descricao;
    }
    
    public static TipoProcessoSelecaoAudesp fromModalidade(ConcursoModalidade modalidade) {
        // A null modalidade returns null here; a bare switch on null would throw
        // NullPointerException instead.
        if(modalidade != null){
             switch (modalidade) {
                // Both PROCESSO_SELETIVO_PUBLICO cases map to the temporary public concurso, not
                // to the simplified process.
                case PROCESSO_SELETIVO_PUBLICO_PELA_UG:
                case PROCESSO_SELETIVO_PUBLICO_POR_OUTRA_UG:
                    return TipoProcessoSelecaoAudesp.CONCURSO_PUBLICO_TEMPORARIO;
                case PROCESSO_SELETIVO_SIMPLIFICADO_PELA_UG:
                case PROCESSO_SELETIVO_SIMPLIFICADO_POR_OUTRA_UG:
                    return TipoProcessoSelecaoAudesp.PROCESSO_SELETIVO_SIMPLIFICADO;
                // Every other ConcursoModalidade value becomes CONCURSO_PUBLICO_EFETIVO, so
                // isConcursoEfetivo returns true for it.
                default:
                    return TipoProcessoSelecaoAudesp.CONCURSO_PUBLICO_EFETIVO;
            }
        }
        return null;
    }
    
    public boolean isConcursoEfetivo() {
        return this == TipoProcessoSelecaoAudesp.CONCURSO_PUBLICO_EFETIVO;
    }
}
