/*
 * Maps the numeric return codes read from a device reply to named constants with Portuguese
 * descriptions. of does a linear search over the constants and falls back to UNKNOW when nothing
 * matches. isStatusFromSuccess treats only code 0 as success. Codes run from 0 to 61 and from 100
 * to 124 with gaps, so a missing value such as 2 or 57 resolves to UNKNOW.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.protocol.enums;

public enum EvoResponseStatus {
//Tabela de Códigos de Retorno:
    //@formatter:off
    E_000(0, "Não há erro"),
    E_001(1, "Não há dados"),
    E_003(3, "Buffer IV não válido, provavelmente está repetido."),
    E_004(4, "Não está autorizado para este comando"),
    E_005(5, "Timeout de autenticação"),
    E_006(6, "Não precisa autenticação"),
    E_007(7, "Autenticou"),
    E_008(8, "Deslogou"),
    E_009(9, "Não está autenticado"),
    E_010(10, "Comando desconhecido"),
    E_011(11, "Tamanho do pacote é inválido"),
    E_012(12, "Parâmetros informados são inválidos"),
    E_013(13, "Erro de checksum"),
    E_014(14, "Tamanho dos parâmetros são inválidos"),
    E_015(15, "Número da mensagem é inválido"),
    E_016(16, "Start Byte é inválido"),
    E_017(17, "Erro para receber pacote"),
    E_018(18, "End byte é inválido"),
    E_019(19, "Reservado"),
    E_020(20, "Não há empregador cadastrado"),
    E_021(21, "Não há usuários cadastrados"),
    E_022(22, "Usuário não cadastrado"),
    E_023(23, "Usuário já cadastrado"),
    E_024(24, "Limite de cadastro de usuários atingido"),
    E_025(25, "Equipamento não possui biometria"),
    E_026(26, "Index biométrico não encontrado"),
    E_027(27, "Limite de cadastro de digitais atingido"),
    E_028(28, "Equipamento não possui eventos"),
    E_029(29, "Erro na manipulação de biometrias"),
    E_030(30, "Documento do empregador é inválido"),
    E_031(31, "Tipo do documento do empregador é inválido"),
    E_032(32, "Ip é inválido"),
    E_033(33, "Tipo de operação do usuário é inválida"),
    E_034(34, "CPF do empregado é inválido"),
    E_035(35, "CEI do empregador é inválido"),
    E_036(36, "Referencia do empregado é inválido"),
    E_037(37, "Nome do empregado é inválido"),
    E_038(38, "Colaborador não encontrado"),
    E_039(39, "Reservado"),
    E_040(40, "MRP está cheia"),
    E_041(41, "Erro ao gravar dados na MRP"),
    E_042(42, "Erro ao ler dados da MRP"),
    E_043(43, "Erro ao gravar dados na MT"),
    E_044(44, "Erro ao ler dados da MT"),
    E_045(45, "Erro ao ler dados da biometria"),
    E_046(46, "Digital já cadastrada"),
    E_047(47, "Equipamento bloqueado"),
    E_048(48, "Documento inválido"),
    E_049(49, "Reservado"),
    E_050(50, "Erro desconhecido"),
    E_061(61, "Matrícula já existe"),
    /**
     * Codes from 100 up repeat meanings from the lower range (unknown command, checksum, start
     * byte) under different numbers, so both ranges need their own entries.
     */
    E_100(100, "Comando desconhecido"),
    E_101(101, "Erro de checksum"),
    E_102(102, "Start Byte é inválido"),
    E_103(103, "Parâmetros informados são inválidos"),
    E_104(104, "Tamanho dos parâmetros são inválidos"),
    E_105(105, "Comando informado é inválido"),
    E_106(106, "Data hora do comando é inválida"),
    E_107(107, "Evento é inválido"),
    E_108(108, "Tamanho do evento é inválido"),
    E_109(109, "Código de inserção é inválido"),
    E_110(110, "Parâmetros excedem o limite"),
    E_111(111, "NSR inválido"),
    E_112(112, "Tipo de pesquisa inválido"),
    E_113(113, "Não encontrou registro com NSR informado"),
    E_114(114, "Não há registros posteriores à data informada"),
    E_115(115, "Reservado"),
    E_116(116, "Erro ao iniciar comunicação com MRP"),
    E_117(117, "Erro ao receber endbyte da MRP"),
    E_118(118, "Erro ao receber checksum da MRP"),
    E_119(119, "Timeout de comunicação com MRP"),
    E_120(120, "Reservado"),
    E_121(121, "Erro ao abrir arquivo MRP"),
    E_122(122, "Erro ao gravar dados na MRP"),
    E_123(123, "Erro ao ler dados da MRP"),
    E_124(124, "Erro ao setar posição"),
    UNKNOW(999, "Erro não identificado");

    //@formatter:on
    private Integer code;
    private final String description;

    private EvoResponseStatus(Integer code, String description) {
        this.code = code;
        this.description = description;
    }

    public Integer getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Changes the code of the shared UNKNOW constant itself rather than making a new value, so
     * every holder of UNKNOW sees the most recently unmatched code.
     */
    private EvoResponseStatus build(Integer code) {
        this.code = code;
        return this;
    }

    /**
     * Compares with Integer.equals, so of(13) returns E_013, and of(57) returns UNKNOW now
     * carrying 57, which prints as "57-Erro não identificado"; a null code matches nothing and
     * also ends in UNKNOW.
     */
    public static EvoResponseStatus of(Integer code) {
        for (EvoResponseStatus status : EvoResponseStatus.values()) {
            if (status.getCode().equals(code)) {
                return status;
            }
        }

        return UNKNOW.build(code);
    }

    /**
     * Only E_000 counts; E_007, whose description says authentication succeeded, still returns
     * false.
     */
    public boolean isStatusFromSuccess() {
        return this.equals(EvoResponseStatus.E_000);
    }
    
    @Override
    public String toString() {
        // Formats as code, dash, description, e.g. "13-Erro de checksum"; for UNKNOW the code
        // shown is whatever build last set.
        return String.format("%d-%s", code, description);
    }
}
