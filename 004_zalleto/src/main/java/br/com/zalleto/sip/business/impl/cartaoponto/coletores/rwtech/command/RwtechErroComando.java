package br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.command;

/**
 * Result code of a Rwtech command: the status byte returned by the clock, or a code set locally
 * (1 bad BCC, 200 no connection, 201 invalid reply, 202 send failure, 400 failure closing the
 * connection, 500 duplicate NSR).
 */
public class RwtechErroComando {

    private int erro;

    public RwtechErroComando() {
    }

    public RwtechErroComando(int erro) {
        this.erro = erro;
    }

    public int getErro() {
        return erro;
    }

    public void setErro(int erro) {
        this.erro = erro;
    }

    public String getMensagem() {
        switch (erro) {
            case 84:
                return "Comando executado com sucesso";
            case 69:
                return "Leitura em andamento";
            case 1:
                return "BCC inválido na resposta do relógio";
            case 200:
                return "Conexão com o relógio falhou";
            case 201:
                return "Resposta inválida vinda do relógio";
            case 202:
                return "Não foi possível enviar dados ao relógio";
            case 400:
                return "Falha na comunicação com o relógio";
            case 500:
                return "NSR duplicado na leitura das marcações";
            default:
                return "Erro retornado pelo relógio";
        }
    }

    @Override
    public String toString() {
        return String.format("Rwtech: %s (código %d)", getMensagem(), erro);
    }
}
