/*
 * Assembles a payslip for XML output: entity identification, the worker's salary reference and
 * hour figures, payment date, and nested blocks for bases, SEFIP movements and events. Instances
 * are filled through the nested builder, which collects values with chained calls and hands them
 * all to the full constructor in build. JAXB reads the private fields directly and writes them in
 * propOrder sequence. Only getters exist, so values are fixed once built.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must name every mapped field exactly once. Adding, renaming or removing a field
 * without updating this list makes JAXB reject the class when the context is created.
 */
@XmlRootElement(name = "HoleriteWsVo")
@XmlType(propOrder = {"nomeEntidade", "enderecoEntidade", "cidadeEntidade", "ufEntidade", "cnpjEntidade", "referenciaSalarial", "cbo", "horasSemanal", "horasMes", "horasEfetivas", "diasSemana", "dataPagto", "referenciaEncerrada", "trabalhadorWebserviceMiniVo", "bases", "movimentosSefip", "eventos"})
@XmlAccessorType(XmlAccessType.FIELD)
public class HoleriteWsVo {

    private String nomeEntidade;
    private String enderecoEntidade;
    private String cidadeEntidade;
    private String ufEntidade;
    private String cnpjEntidade;
    private String referenciaSalarial;
    private String cbo;
    // The hour and day figures are BigDecimal, so fractional values keep their exact decimal
    // digits in the XML.
    private BigDecimal horasSemanal;
    private BigDecimal horasMes;
    private BigDecimal horasEfetivas;
    private BigDecimal diasSemana;
    private Date dataPagto;
    // This is a Boolean rather than a boolean, so an unset value stays null and its element is
    // left out instead of being written as false.
    private Boolean referenciaEncerrada;
    // The nested objects are held by reference; neither the builder nor the constructor copies
    // their contents.
    private TrabalhadorWebserviceMiniVo trabalhadorWebserviceMiniVo;
    private BasesVoWs bases;
    private MovimentoSefipListWsVo movimentosSefip;
    private EventosHoleriteWsVo eventos;
    
    // Entry point for building; each call returns a fresh builder with every value null.
    public static HoleriteWsVoBuilder builder() {
        return new HoleriteWsVoBuilder();
    }

    public String getNomeEntidade() {
        return nomeEntidade;
    }

    public String getEnderecoEntidade() {
        return enderecoEntidade;
    }

    public String getCidadeEntidade() {
        return cidadeEntidade;
    }

    public String getUfEntidade() {
        return ufEntidade;
    }

    public String getCnpjEntidade() {
        return cnpjEntidade;
    }

    public String getReferenciaSalarial() {
        return referenciaSalarial;
    }

    public String getCbo() {
        return cbo;
    }

    public BigDecimal getHorasSemanal() {
        return horasSemanal;
    }

    public BigDecimal getHorasMes() {
        return horasMes;
    }

    public BigDecimal getHorasEfetivas() {
        return horasEfetivas;
    }

    public BigDecimal getDiasSemana() {
        return diasSemana;
    }

    public Date getDataPagto() {
        return dataPagto;
    }

    public Boolean getReferenciaEncerrada() {
        return referenciaEncerrada;
    }
    
    public TrabalhadorWebserviceMiniVo getTrabalhadorWebserviceMiniVo() {
        return trabalhadorWebserviceMiniVo;
    }

    public BasesVoWs getBases() {
        return bases;
    }

    public MovimentoSefipListWsVo getMovimentosSefip() {
        return movimentosSefip;
    }

    public EventosHoleriteWsVo getEventos() {
        return eventos;
    }

    // No-argument constructor that JAXB needs to create instances when unmarshalling; all fields
    // stay null.
    public HoleriteWsVo() {
    }

    // Positional constructor used by build. Neighbouring parameters often share a type (seven
    // Strings, four BigDecimals), so swapped arguments compile without error and silently misplace
    // values.
    public HoleriteWsVo(String nomeEntidade, String enderecoEntidade, String cidadeEntidade, String ufEntidade, String cnpjEntidade,
            String referenciaSalarial, String cbo, BigDecimal horasSemanal, BigDecimal horasMes, BigDecimal horasEfetivas,
            BigDecimal diasSemana, Date dataPagto, Boolean referenciaEncerrada, TrabalhadorWebserviceMiniVo trabalhadorWebserviceMiniVo,
            BasesVoWs bases, MovimentoSefipListWsVo movimentosSefip, EventosHoleriteWsVo eventos) {
        this.nomeEntidade = nomeEntidade;
        this.enderecoEntidade = enderecoEntidade;
        this.cidadeEntidade = cidadeEntidade;
        this.ufEntidade = ufEntidade;
        this.cnpjEntidade = cnpjEntidade;
        this.referenciaSalarial = referenciaSalarial;
        this.cbo = cbo;
        this.horasSemanal = horasSemanal;
        this.horasMes = horasMes;
        this.horasEfetivas = horasEfetivas;
        this.diasSemana = diasSemana;
        this.dataPagto = dataPagto;
        this.referenciaEncerrada = referenciaEncerrada;
        this.trabalhadorWebserviceMiniVo = trabalhadorWebserviceMiniVo;
        this.bases = bases;
        this.movimentosSefip = movimentosSefip;
        this.eventos = eventos;
    }

    // Mutable collector of payslip values. It is not tied to any built instance, so it can be
    // changed and built again to produce further objects.
    public static class HoleriteWsVoBuilder {
        
        private String nomeEntidade;
        private String enderecoEntidade;
        private String cidadeEntidade;
        private String ufEntidade;
        private String cnpjEntidade;
        private String referenciaSalarial;
        private String cbo;
        private BigDecimal horasSemanal;
        private BigDecimal horasMes;
        private BigDecimal horasEfetivas;
        private BigDecimal diasSemana;
        private Date dataPagto;
        private Boolean referenciaEncerrada;
        private TrabalhadorWebserviceMiniVo trabalhadorWebserviceMiniVo;
        private BasesVoWs bases;
        private MovimentoSefipListWsVo movimentosSefip;
        private EventosHoleriteWsVo eventos;

        /**
         * Package-private, so code outside this package must start from HoleriteWsVo.builder().
         */
        HoleriteWsVoBuilder() {
        }

        /**
         * Each setter stores its value and returns the same builder for chaining. Calling one
         * twice keeps the last value, and a value never set stays null in the result.
         */
        public HoleriteWsVoBuilder nomeEntidade(String nomeEntidade) {
            this.nomeEntidade = nomeEntidade;
            return this;
        }

        public HoleriteWsVoBuilder enderecoEntidade(String enderecoEntidade) {
            this.enderecoEntidade = enderecoEntidade;
            return this;
        }

        public HoleriteWsVoBuilder cidadeEntidade(String cidadeEntidade) {
            this.cidadeEntidade = cidadeEntidade;
            return this;
        }

        public HoleriteWsVoBuilder ufEntidade(String ufEntidade) {
            this.ufEntidade = ufEntidade;
            return this;
        }

        public HoleriteWsVoBuilder cnpjEntidade(String cnpjEntidade) {
            this.cnpjEntidade = cnpjEntidade;
            return this;
        }

        public HoleriteWsVoBuilder referenciaSalarial(String referenciaSalarial) {
            this.referenciaSalarial = referenciaSalarial;
            return this;
        }

        public HoleriteWsVoBuilder cbo(String cbo) {
            this.cbo = cbo;
            return this;
        }

        public HoleriteWsVoBuilder horasSemanal(BigDecimal horasSemanal) {
            this.horasSemanal = horasSemanal;
            return this;
        }

        public HoleriteWsVoBuilder horasMes(BigDecimal horasMes) {
            this.horasMes = horasMes;
            return this;
        }

        public HoleriteWsVoBuilder horasEfetivas(BigDecimal horasEfetivas) {
            this.horasEfetivas = horasEfetivas;
            return this;
        }

        public HoleriteWsVoBuilder diasSemana(BigDecimal diasSemana) {
            this.diasSemana = diasSemana;
            return this;
        }

        public HoleriteWsVoBuilder dataPagto(Date dataPagto) {
            this.dataPagto = dataPagto;
            return this;
        }

        public HoleriteWsVoBuilder referenciaEncerrada(Boolean referenciaEncerrada) {
            this.referenciaEncerrada = referenciaEncerrada;
            return this;
        }

        public HoleriteWsVoBuilder trabalhadorWebserviceMiniVo(TrabalhadorWebserviceMiniVo trabalhadorWebserviceMiniVo) {
            this.trabalhadorWebserviceMiniVo = trabalhadorWebserviceMiniVo;
            return this;
        }

        public HoleriteWsVoBuilder bases(BasesVoWs bases) {
            this.bases = bases;
            return this;
        }

        public HoleriteWsVoBuilder movimentosSefip(MovimentoSefipListWsVo movimentosSefip) {
            this.movimentosSefip = movimentosSefip;
            return this;
        }

        public HoleriteWsVoBuilder eventos(EventosHoleriteWsVo eventos) {
            this.eventos = eventos;
            return this;
        }
        
        /**
         * Passes the collected values in the constructor's parameter order. Each call creates a
         * new HoleriteWsVo, though the nested objects are shared between them.
         */
        public HoleriteWsVo build() {
            return new HoleriteWsVo(nomeEntidade, enderecoEntidade, cidadeEntidade, ufEntidade, cnpjEntidade, referenciaSalarial, 
                    cbo, horasSemanal, horasMes, horasEfetivas, diasSemana, dataPagto, referenciaEncerrada, trabalhadorWebserviceMiniVo,
                    bases, movimentosSefip, eventos);
        }

        @Override
        public String toString() {
            // Lists every collected value, calling toString on the nested objects, so it shows the
            // builder's current state before build.
            return "HoleriteWsVo.HoleriteWsVoBuilder(nomeEntidade=" + nomeEntidade + ", enderecoEntidade=" + enderecoEntidade + ", cidadeEntidade=" + cidadeEntidade + ", ufEntidade=" + ufEntidade + ", cnpjEntidade=" + cnpjEntidade + ", referenciaSalarial=" + referenciaSalarial + ", cbo=" + cbo + ", horasSemanal=" + horasSemanal + ", horasMes=" + horasMes + ", horasEfetivas=" + horasEfetivas + ", diasSemana=" + diasSemana + ", dataPagto=" + dataPagto + ", referenciaEncerrada=" + referenciaEncerrada + ", trabalhadorWebserviceMiniVo=" + trabalhadorWebserviceMiniVo + ", bases=" + bases + ", movimentosSefip=" + movimentosSefip + ", eventos=" + eventos + ")";
        }
        
    }
    
}
