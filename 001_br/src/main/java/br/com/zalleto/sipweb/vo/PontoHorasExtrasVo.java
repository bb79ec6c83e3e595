/*
 * Builds a three-level XML tree: horas-extras holds one hora-extra per matricula, and each of
 * those holds hora-extra-item entries. Callers either pass ready lists to the constructors or
 * start empty and append with the add methods. Every item value is a plain string, so any
 * formatting happens before it reaches these classes.
 */
package br.com.zalleto.sipweb.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "horas-extras")
public class PontoHorasExtrasVo {

    private List<PontoHoraExtraVo> horasExtras;

    /**
     * Starts with an empty list so that addPontoHoraExtra works at once.
     */
    public PontoHorasExtrasVo() {
        this.horasExtras = new ArrayList<>();
    }

    /**
     * Keeps the given list reference, so later adds go into the caller's list; a null list makes
     * addPontoHoraExtra throw.
     */
    public PontoHorasExtrasVo(List<PontoHoraExtraVo> horasExtras) {
        this.horasExtras = horasExtras;
    }

    @XmlElement(name = "hora-extra")
    public List<PontoHoraExtraVo> getHorasExtras() {
        return horasExtras;
    }

    public void setHorasExtras(List<PontoHoraExtraVo> horasExtras) {
        this.horasExtras = horasExtras;
    }

    public boolean addPontoHoraExtra(final PontoHoraExtraVo e) {
        return horasExtras.add(e);
    }

    /**
     * propOrder fixes the order in which these four properties are serialized.
     */
    @XmlType(propOrder = {"matricula", "trabalhador", "divisao", "horaExtraItems"})
    public static class PontoHoraExtraVo {

        private int matricula;
        private String trabalhador;
        private String divisao;
        private List<PontoHoraExtraItemVo> horaExtraItems;

        public PontoHoraExtraVo() {
            this.horaExtraItems = new ArrayList<>();
        }

        // Leaves horaExtraItems null, unlike the no-argument constructor, so setHoraExtraItems
        // must run before addPontoHoraExtraItem.
        public PontoHoraExtraVo(int matricula, String trabalhador, String divisao) {
            this.matricula = matricula;
            this.trabalhador = trabalhador;
            this.divisao = divisao;
        }

        public PontoHoraExtraVo(int matricula, String trabalhador, String divisao, List<PontoHoraExtraItemVo> items) {
            this.matricula = matricula;
            this.trabalhador = trabalhador;
            this.divisao = divisao;
            this.horaExtraItems = items;
        }

        @XmlAttribute
        public int getMatricula() {
            return matricula;
        }

        public void setMatricula(int matricula) {
            this.matricula = matricula;
        }

        @XmlAttribute
        public String getTrabalhador() {
            return trabalhador;
        }

        public void setTrabalhador(String trabalhador) {
            this.trabalhador = trabalhador;
        }

        @XmlAttribute
        public String getDivisao() {
            return divisao;
        }

        public void setDivisao(String divisao) {
            this.divisao = divisao;
        }

        // There is no wrapper element: each item is written as a repeated hora-extra-item child of
        // hora-extra.
        @XmlElement(name = "hora-extra-item")
        public List<PontoHoraExtraItemVo> getHoraExtraItems() {
            return horaExtraItems;
        }

        public void setHoraExtraItems(List<PontoHoraExtraItemVo> items) {
            this.horaExtraItems = items;
        }

        public boolean addPontoHoraExtraItem(final PontoHoraExtraItemVo e) {
            return horaExtraItems.add(e);
        }
    }

    /**
     * One entry, whose data, quantidade and evento are all exported as attributes.
     */
    public static class PontoHoraExtraItemVo {

        private String data;
        private String quantidade;
        private String evento;

        public PontoHoraExtraItemVo() {
        }

        /**
         * Arguments come as evento, data, quantidade, which is not field order. All three are
         * strings, so a swap puts values into the wrong attribute without any error.
         */
        public PontoHoraExtraItemVo(String evento, String data, String quantidade) {
            this.evento = evento;
            this.data = data;
            this.quantidade = quantidade;
        }

        @XmlAttribute
        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        @XmlAttribute
        public String getQuantidade() {
            return quantidade;
        }

        public void setQuantidade(String quantidade) {
            this.quantidade = quantidade;
        }

        @XmlAttribute
        public String getEvento() {
            return evento;
        }

        public void setEvento(String evento) {
            this.evento = evento;
        }

    }
}
