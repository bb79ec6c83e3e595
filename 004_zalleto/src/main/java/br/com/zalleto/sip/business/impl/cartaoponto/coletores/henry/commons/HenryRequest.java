/*
 * Builds the text body of a request for the non-Primme Henry devices, using the same
 * index+command+errorCode[+data] layout and the same defaults "01" and "00" as HenryPrimmeRequest.
 * It differs in the records search types and in the configuration key that clockNumber() asks for.
 * It has no date-time, card, period or hour commands.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class HenryRequest {

    private static final String DEFAULT_INDEX = "01";
    private static final String DEFAULT_ERROR_CODE = "00";

    private String index;
    private String command;
    private String errorCode;
    private String data;

    {
        index = DEFAULT_INDEX;
        errorCode = DEFAULT_ERROR_CODE;
        data = "";
    }

    private HenryRequest(String command) {
        this.command = command;
    }

    private HenryRequest(String command, String data) {
        this.command = command;
        this.data = data;
    }

    public String getCommand() {
        return command;
    }

    public String getData() {
        return data;
    }

    public static HenryRequest rsa() {
        return new HenryRequest(HenryCommand.RSA_REQUEST.get());
    }

    public static HenryRequest login(String username, String password, String aes) {
        String loginData = "1" + "]" + username + "]" + password + "]" + aes;
        return new HenryRequest(HenryCommand.LOGIN.get(), loginData);
    }

    public static HenryRequest records(int nsr, int max) {
        // RR: N = Tipo de pesquisa: Pesquisa pelo NSR, C: Quantidade de registros, N: Número ou data hora do NSR
        String parameters = "N]" + max + "]" + nsr;
        return new HenryRequest(HenryCommand.RECORDS.get(), parameters);
    }

    public static HenryRequest records(Date date, int max) {
        // RR: D =  Tipo de pesquisa: Pesquisa por data, C: Quantidade de registros, N: Número ou data hora do NSR
        String parameters = "D]" + max + "]" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(date);
        return new HenryRequest(HenryCommand.RECORDS.get(), parameters);
    }

    public static HenryRequest employerInformation() {
        return new HenryRequest(HenryCommand.EMPLOYER_INFORMATION_REQUEST.get());
    }

    /**
     * Asks for the NR_REP configuration entry, where the Primme variant asks for NR_FAB.
     */
    public static HenryRequest clockNumber() {
        // RC: NR_REP =  Número de fabricação do equipamento 
        return new HenryRequest(HenryCommand.GET_CONFIG.get(), "NR_REP");
    }

    @Override
    public String toString() {
        return index
                + '+'
                + command
                + '+'
                + errorCode
                + (Objects.equals(data, "") ? "" : '+' + "" + data);
    }

    public char[] toChars() {
        return toString().toCharArray();
    }

}
