/*
 * Lists the market-sector areas a curriculum can name, each pairing a fixed integer code from 1 to
 * 27 with a Portuguese display label. The code is the value kept outside the enum, and get turns
 * it back into a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CurriculoMercadoTrababalhoArea {
    
    AGRICULTURA_CRIACAO_ANIMAIS(1, "Agricultura e Criação de Animais"),
    ALIMENTACAO(2, "Alimentação"),
    COMERCIO_ATACADISTA(3, "Comércio Atacadista"),
    COMERCIO_VAREJISTA(4, "Comércio Varejista"),
    COMERCIO_ADMINISTRACAO_IMOVEIS_OUTROS(5, "Comércio, Administração de Imóveis e Outros"),
    CONSTRUCAO_CIVIL(6, "Construção Civil"),
    ENSINO(7, "Ensino"),
    HOTELARIA_TURISMO(8, "Hotelaria e Turismo"),
    INDUSTRIA_MECANICA(9, "Indústria Mecânica"),
    INDUSTRIA_METALURGICA(10, "Indústria Metalúrgica"),
    INDUSTRIA_PETROQUIMICA_SIDERURGICA(11, "Indústria Petroquímica e Siderúrgica"),
    INDUSTRIA_QUIMICA_FARMACEUTICA(12, "Indústria Química e Farmacêutica"),
    INDUSTRIA_TEXTIL(13, "Indústria Têxtil"),
    INDUSTRIA_ALIMENTOS_BEBIDAS(14, "Indústria de Alimentos e Bebidas"),
    INDUSTRIA_BORRACHA_FUMO_COURO(15, "Indústria de Borracha, Fumo e Couro"),
    INDUSTRIA_CALCADOS(16, "Indústria de Calçados"),
    INDUSTRIA_MADEIRA_MOBILIARIO(17, "Indústria de Madeira e Mobiliário"),
    INDUSTRIA_MATERIAL_ELETRICO_COMUNICACOES(18, "Indústria de Material Elétrico e de Comunicações"),
    INDUSTRIA_MATERIAL_TRANSPORTE(19, "Indústria de Material de Transporte"),
    INDUSTRIA_PAPEL_GRAFICA(20, "Indústria de Papel e Gráfica"),
    INDUSTRIA_PRODUTOS_MINERAIS_NAO_METALICOS(21, "Indústria de Produtos Minerais Não Metálicos"),
    INSTITUICOES_FINANCEIRAS(22, "Instituições Financeiras"),
    MEDICO_ODONTOLOGICO_VETERINARIO(23, "Médico, Odontológico e Veterinário"),
    PRESTACAO_SERVICOS(24, "Prestação de Serviços"),
    SERVICOS_UTILIDADE_PUBLICA(25, "Serviços de Utilidade Pública"),
    TRANSPORTE_COMUNICACOES(26, "Transporte e Comunicações"),
    OUTROS(27, "Outros");
    
    /**
     * The persisted value. The lookup compares this field and never the ordinal, so reordering
     * constants does not change which code maps to which area, but editing a number does.
     */
    private final int codigo;
    private final String descricao;

    private CurriculoMercadoTrababalhoArea(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
    
    /**
     * Scans values() in order and returns the first constant whose code matches, so get(6) gives
     * CONSTRUCAO_CIVIL. A null code or one with no match, such as 0 or 28, returns null instead of
     * throwing, so callers must check for it.
     */
    public static CurriculoMercadoTrababalhoArea get(Integer codigo) {
        if (codigo != null) {
            for(CurriculoMercadoTrababalhoArea area : values()) {
                // The int from getCodigo is autoboxed to Integer here, so equals compares by
                // value.
                if (codigo.equals(area.getCodigo())) {
                    return area;
                }
            }
        }   
        return null;
    }
    
    
    
}
