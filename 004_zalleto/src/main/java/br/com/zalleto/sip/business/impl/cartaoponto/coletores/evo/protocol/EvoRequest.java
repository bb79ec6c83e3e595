package br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.protocol;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.parameters.enums.EvoParamConfig;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.protocol.enums.EvoCommand;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.util.EvoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EvoRequest {

    private EvoCommand command;
    private EvoResponse response;
    private int indexCommand = 0;
    private String body;
    private String bodyDecripted;

    public EvoCommand getCommand() {
        return command;
    }

    public void setCommand(EvoCommand command) {
        this.command = command;
    }

    public void setResponse(EvoResponse response) {
        this.response = response;
    }

    public EvoResponse getResponse() {
        return response;
    }

    public void buildCommand(EvoCommand command) {
        buildCommand(command, "");
    }

    public void buildCommand(EvoCommand command, EvoParamConfig... parameters) {
        String data = StringUtils.join(parameters, ']');
        buildCommand(command, data);
    }

    public void buildCommand(EvoCommand command, EvoAuthentication authentication, String... parameters) {
        String data;
        List<String> parametersList = new ArrayList<>(Arrays.asList(parameters));

        if (authentication != null) {
            parametersList.add(EvoAuthentication.generateAESKey());
            data = authentication.encodeRSA(StringUtils.join(parametersList.toArray(), ']'));
        } else {
            data = StringUtils.join(parametersList.toArray(), ']');
        }

        buildCommand(command, data);
    }

    private void buildCommand(EvoCommand command, String data) {
        this.command = command;
        List<String> commandParts = new ArrayList<>();

        commandParts.add(String.format("%02d", getNextIndex()));
        commandParts.add(command.getCode());
        commandParts.add(String.format("%02d", 0));
        if (!data.isEmpty()) {
            commandParts.add(data);
        }

        bodyDecripted = StringUtils.join(commandParts, '+');
        char[] bodyDecript = new char[bodyDecripted.length()];
        System.arraycopy(bodyDecripted.toCharArray(), 0, bodyDecript, 0, bodyDecripted.length());

        if (command.requireAuthentication()) {
            char[] bodyCript = EvoAuthentication.criptografaBuffer(bodyDecript);
            bodyDecript = new char[bodyCript.length];
            System.arraycopy(bodyCript, 0, bodyDecript, 0, bodyCript.length);
        }

        // frame: start byte, length (low, high), body, checksum, end byte
        StringBuilder builder = new StringBuilder();
        builder.append('\u0002');
        builder.append((char) (bodyDecript.length & 0xFF));
        builder.append((char) (bodyDecript.length >> 8));
        builder.append(bodyDecript);

        int checksum = 0;
        for (char chr : builder.toString().toCharArray()) {
            if (builder.toString().indexOf(chr) > 0) {
                checksum ^= chr;
            }
        }

        builder.append((char) (checksum & 0xFF));
        builder.append('\u0003');
        body = builder.toString();
    }

    public byte[] getBodyInBytes() {
        byte[] bytes = new byte[body.length()];
        for (int index = 0; index < body.length(); index++) {
            bytes[index] = (byte) (body.charAt(index) & 0xFF);
        }

        return bytes;
    }

    private int getNextIndex() {
        indexCommand++;
        return Math.min(indexCommand, EvoUtil.MAX_INDEX);
    }

    @Override
    public String toString() {
        return bodyDecripted;
    }

}
