/*
 * Groups a worker's personal data (schooling, nationality, marital status, contact channels, web
 * login, address, phones, and embedded birth, death and physical records) into an embeddable whose
 * columns live in the owning entity's table. Coded lookups are mapped twice: a String code field
 * that JPA writes, and a lazily fetched read-only association on the same column, so the code
 * field decides what is stored. Several getters create an empty embedded value on first read,
 * which also changes what equals and hashCode see. Bean Validation constraints on the fields check
 * format and length before persisting.
 */
package br.com.zalleto.sip.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Embedded;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@Embeddable
public class TrabalhadorDadosPessoais {

    private static final long serialVersionUID = 1L;

    /**
     * Persisted to ANOCHEGADA; a value set through setAnoChegada is written on insert and update.
     */
    @Column(name = "ANOCHEGADA")
    private String anoChegada;

    /**
     * This is the code actually persisted to INSTRUCAO. Null passes the size check, but an empty
     * string fails min 1, so valid values have one or two characters.
     */
    @Size(min = 1, max = 2)
    @Column(name = "INSTRUCAO")
    private String instrucaoCodigo;

    /**
     * Read-only view of the same INSTRUCAO column, joined to the CODIGO of Instrucao and loaded
     * lazily; the column changes only through instrucaoCodigo, which setInstrucao keeps in step.
     */
    @JoinColumn(name = "INSTRUCAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Instrucao instrucao;

    /**
     * This is the code persisted to NACIONALIDADE; unlike instrucaoCodigo it has no minimum, so an
     * empty string passes validation.
     */
    @Size(max = 2)
    @Column(name = "NACIONALIDADE")
    private String nacionalidadeCodigo;

    /**
     * Read-only lazy association sharing the NACIONALIDADE column; setNacionalidade does not touch
     * nacionalidadeCodigo, so changing the stored value requires setting the code.
     */
    @JoinColumn(name = "NACIONALIDADE", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Nacionalidade nacionalidade;

    /**
     * Raw single-character code; the public accessors convert it to and from EstadoCivil.
     */
    @Column(name = "ESTADOCIVIL")
    private Character estadoCivil;

    @Pattern(regexp = "[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?", message = "E-mail inválido")
    @Size(max = 60)
    @Column(name = "EMAIL")
    private String email;

    /**
     * Only length is checked here; no format pattern applies.
     */
    @Size(max = 60)
    @Column(name = "EMAIL_PESSOAL")
    private String emailPessoal;

    /**
     * Accepts 3 to 60 characters drawn from lowercase letters, digits, @, _ and -: "user_01"
     * passes, "ab" is too short, and "User" fails on the capital; null is allowed.
     */
    @Pattern(regexp = "^[a-z0-9@_-]{3,60}$", message = "Nome de usuário inválido")
    @Size(max = 60)
    @Column(name = "USUARIO_WEB")
    private String usuarioWeb;

    @Embedded
    private Endereco endereco;

    @Column(name = "CODIGO_CIDADE_IBGE")
    private String codigoCidadeIBGE;

    @Embedded
    private TelefoneFixo telefone;

    @Embedded
    private TelefoneCelular celular;

    @Embedded
    private TelefoneComercial telefoneComercial;

    /**
     * The length attribute only feeds schema generation; nothing validates the five-character
     * limit at runtime.
     */
    @Column(name = "RAMAL", length = 5)
    private String ramal;

    /**
     * Validated to at most 15 characters; toString leaves this field out.
     */
    @Size(max = 15)
    @Column(name = "SENHAWEB")
    private String senhaweb;

    @Embedded
    private TrabalhadorCaracteristicasFisicas caracteristicasFisicas;

    @Embedded
    private TrabalhadorRegistroNascimento registroNascimento;

    @Embedded
    private TrabalhadorRegistroObito registroObito;

    public String getNacionalidadeCodigo() {
        return nacionalidadeCodigo;
    }

    public void setNacionalidadeCodigo(String nacionalidade) {
        this.nacionalidadeCodigo = nacionalidade;
    }

    public String getAnoChegada() {
        return anoChegada;
    }

    public void setAnoChegada(String anoChegada) {
        this.anoChegada = anoChegada;
    }

    public Instrucao getInstrucao() {
        return instrucao;
    }

    /**
     * Keeps instrucaoCodigo equal to the entity's code, so the persisted INSTRUCAO column follows
     * the association; passing null clears both.
     */
    public void setInstrucao(Instrucao instrucao) {
        if (instrucao != null) {
            this.instrucaoCodigo = instrucao.getCodigo();
        } else {
            this.instrucaoCodigo = null;
        }
        this.instrucao = instrucao;
    }

    /**
     * Converts the stored character through EstadoCivil.of on every call; null while none is
     * stored.
     */
    public EstadoCivil getEstadoCivil() {
        return this.estadoCivil == null ? null : EstadoCivil.of(this.estadoCivil);
    }

    /**
     * Null clears the column.
     */
    public void setEstadoCivil(EstadoCivil estadoCivil) {
        this.estadoCivil = estadoCivil == null ? null : estadoCivil.getCodigo();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Like the phone getters, creates an empty Endereco when there is none, so the address form
     * can write into it.
     */
    public Endereco getEndereco() {
        if (endereco == null) {
            endereco = new Endereco();
        }
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    /**
     * Never returns null: the first read of an unset field stores a new empty TelefoneFixo, which
     * the caller can fill in place. After that, equals sees a non-null telefone and treats this
     * object as different from one whose telefone is still null.
     */
    public TelefoneFixo getTelefone() {
        if (this.telefone == null) {
            this.telefone = new TelefoneFixo();
        }
        return this.telefone;
    }

    public void setTelefone(TelefoneFixo telefone) {
        this.telefone = telefone;
    }

    /**
     * Same lazy creation as getTelefone, applied to the mobile number.
     */
    public TelefoneCelular getCelular() {
        if (this.celular == null) {
            this.celular = new TelefoneCelular();
        }
        return this.celular;
    }

    public void setCelular(TelefoneCelular celular) {
        this.celular = celular;
    }

    public String getUsuarioWeb() {
        return usuarioWeb;
    }

    public void setUsuarioWeb(String usuarioWeb) {
        this.usuarioWeb = usuarioWeb;
    }

    public String getSenhaweb() {
        return senhaweb;
    }

    public void setSenhaweb(String senhaweb) {
        this.senhaweb = senhaweb;
    }

    public Nacionalidade getNacionalidade() {
        return nacionalidade;
    }

    /**
     * Sets only the read-only association; the NACIONALIDADE column follows nacionalidadeCodigo,
     * not this field.
     */
    public void setNacionalidade(Nacionalidade nacionalidade) {
        this.nacionalidade = nacionalidade;
    }

    public String getInstrucaoCodigo() {
        return instrucaoCodigo;
    }

    /**
     * Leaves instrucao untouched, so the loaded association can disagree with this code until the
     * entity is reloaded.
     */
    public void setInstrucaoCodigo(String instrucaoCodigo) {
        this.instrucaoCodigo = instrucaoCodigo;
    }

    public String getEmailPessoal() {
        return emailPessoal;
    }

    public void setEmailPessoal(String emailPessoal) {
        this.emailPessoal = emailPessoal;
    }

    /**
     * Creates and keeps an empty TelefoneComercial when none is set, so the result is never null.
     */
    public TelefoneComercial getTelefoneComercial() {
        if (telefoneComercial == null) {
            this.telefoneComercial = new TelefoneComercial();
        }
        return telefoneComercial;
    }

    public void setTelefoneComercial(TelefoneComercial comercial) {
        this.telefoneComercial = comercial;
    }

    public String getCodigoCidadeIBGE() {
        return codigoCidadeIBGE;
    }

    public void setCodigoCidadeIBGE(String codigoCidadeIBGE) {
        this.codigoCidadeIBGE = codigoCidadeIBGE;
    }

    public String getRamal() {
        return ramal;
    }

    public void setRamal(String ramal) {
        this.ramal = ramal;
    }

    /**
     * Lazily creates the physical-characteristics value, so callers can set its fields without a
     * null check.
     */
    public TrabalhadorCaracteristicasFisicas getCaracteristicasFisicas() {
        if (this.caracteristicasFisicas == null) {
            this.caracteristicasFisicas = new TrabalhadorCaracteristicasFisicas();
        }
        return caracteristicasFisicas;
    }

    public void setCaracteristicasFisicas(TrabalhadorCaracteristicasFisicas caracteristicasFisicas) {
        this.caracteristicasFisicas = caracteristicasFisicas;
    }

    /**
     * Returns the field as is, possibly null; no instance is created here.
     */
    public TrabalhadorRegistroNascimento getRegistroNascimento() {
        return registroNascimento;
    }

    public void setRegistroNascimento(TrabalhadorRegistroNascimento registroNascimento) {
        this.registroNascimento = registroNascimento;
    }

    /**
     * Creates an empty TrabalhadorRegistroObito on first access and keeps it.
     */
    public TrabalhadorRegistroObito getRegistroObito() {
        if (this.registroObito == null) {
            this.registroObito = new TrabalhadorRegistroObito();
        }
        return registroObito;
    }

    public void setRegistroObito(TrabalhadorRegistroObito registroObito) {
        this.registroObito = registroObito;
    }

    /**
     * Combines all nineteen instance fields with the usual multiply-by-31 scheme, where a null
     * field adds 0. Fields are read directly, so no embedded value is created. The field set must
     * match equals, so any new field belongs in both methods.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((anoChegada == null) ? 0 : anoChegada.hashCode());
        result = prime * result + ((caracteristicasFisicas == null) ? 0 : caracteristicasFisicas.hashCode());
        result = prime * result + ((celular == null) ? 0 : celular.hashCode());
        result = prime * result + ((codigoCidadeIBGE == null) ? 0 : codigoCidadeIBGE.hashCode());
        result = prime * result + ((email == null) ? 0 : email.hashCode());
        result = prime * result + ((emailPessoal == null) ? 0 : emailPessoal.hashCode());
        result = prime * result + ((endereco == null) ? 0 : endereco.hashCode());
        result = prime * result + ((estadoCivil == null) ? 0 : estadoCivil.hashCode());
        result = prime * result + ((instrucao == null) ? 0 : instrucao.hashCode());
        result = prime * result + ((instrucaoCodigo == null) ? 0 : instrucaoCodigo.hashCode());
        result = prime * result + ((nacionalidade == null) ? 0 : nacionalidade.hashCode());
        result = prime * result + ((nacionalidadeCodigo == null) ? 0 : nacionalidadeCodigo.hashCode());
        result = prime * result + ((ramal == null) ? 0 : ramal.hashCode());
        result = prime * result + ((registroNascimento == null) ? 0 : registroNascimento.hashCode());
        result = prime * result + ((registroObito == null) ? 0 : registroObito.hashCode());
        result = prime * result + ((senhaweb == null) ? 0 : senhaweb.hashCode());
        result = prime * result + ((telefone == null) ? 0 : telefone.hashCode());
        result = prime * result + ((telefoneComercial == null) ? 0 : telefoneComercial.hashCode());
        result = prime * result + ((usuarioWeb == null) ? 0 : usuarioWeb.hashCode());
        return result;
    }

    /**
     * Value equality over the same nineteen fields, compared directly rather than through the
     * getters so no embedded value is created as a side effect. The getClass check rules out
     * subclasses, so an instance only equals another of exactly this class.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TrabalhadorDadosPessoais other = (TrabalhadorDadosPessoais) obj;
        if (anoChegada == null) {
            if (other.anoChegada != null) {
                return false;
            }
        } else if (!anoChegada.equals(other.anoChegada)) {
            return false;
        }
        if (caracteristicasFisicas == null) {
            if (other.caracteristicasFisicas != null) {
                return false;
            }
        } else if (!caracteristicasFisicas.equals(other.caracteristicasFisicas)) {
            return false;
        }
        if (celular == null) {
            if (other.celular != null) {
                return false;
            }
        } else if (!celular.equals(other.celular)) {
            return false;
        }
        if (codigoCidadeIBGE == null) {
            if (other.codigoCidadeIBGE != null) {
                return false;
            }
        } else if (!codigoCidadeIBGE.equals(other.codigoCidadeIBGE)) {
            return false;
        }
        if (email == null) {
            if (other.email != null) {
                return false;
            }
        } else if (!email.equals(other.email)) {
            return false;
        }
        if (emailPessoal == null) {
            if (other.emailPessoal != null) {
                return false;
            }
        } else if (!emailPessoal.equals(other.emailPessoal)) {
            return false;
        }
        if (endereco == null) {
            if (other.endereco != null) {
                return false;
            }
        } else if (!endereco.equals(other.endereco)) {
            return false;
        }
        if (estadoCivil == null) {
            if (other.estadoCivil != null) {
                return false;
            }
        } else if (!estadoCivil.equals(other.estadoCivil)) {
            return false;
        }
        if (instrucao == null) {
            if (other.instrucao != null) {
                return false;
            }
        } else if (!instrucao.equals(other.instrucao)) {
            return false;
        }
        if (instrucaoCodigo == null) {
            if (other.instrucaoCodigo != null) {
                return false;
            }
        } else if (!instrucaoCodigo.equals(other.instrucaoCodigo)) {
            return false;
        }
        if (nacionalidade == null) {
            if (other.nacionalidade != null) {
                return false;
            }
        } else if (!nacionalidade.equals(other.nacionalidade)) {
            return false;
        }
        if (nacionalidadeCodigo == null) {
            if (other.nacionalidadeCodigo != null) {
                return false;
            }
        } else if (!nacionalidadeCodigo.equals(other.nacionalidadeCodigo)) {
            return false;
        }
        if (ramal == null) {
            if (other.ramal != null) {
                return false;
            }
        } else if (!ramal.equals(other.ramal)) {
            return false;
        }
        if (registroNascimento == null) {
            if (other.registroNascimento != null) {
                return false;
            }
        } else if (!registroNascimento.equals(other.registroNascimento)) {
            return false;
        }
        if (registroObito == null) {
            if (other.registroObito != null) {
                return false;
            }
        } else if (!registroObito.equals(other.registroObito)) {
            return false;
        }
        if (senhaweb == null) {
            if (other.senhaweb != null) {
                return false;
            }
        } else if (!senhaweb.equals(other.senhaweb)) {
            return false;
        }
        if (telefone == null) {
            if (other.telefone != null) {
                return false;
            }
        } else if (!telefone.equals(other.telefone)) {
            return false;
        }
        if (telefoneComercial == null) {
            if (other.telefoneComercial != null) {
                return false;
            }
        } else if (!telefoneComercial.equals(other.telefoneComercial)) {
            return false;
        }
        if (usuarioWeb == null) {
            if (other.usuarioWeb != null) {
                return false;
            }
        } else if (!usuarioWeb.equals(other.usuarioWeb)) {
            return false;
        }
        return true;
    }

    /**
     * Lists every field except senhaweb; estadoCivil prints as the raw character, not as the
     * EstadoCivil value.
     */
    @Override
    public String toString() {
        return "TrabalhadorDadosPessoais{"
                + "anoChegada='" + anoChegada + '\''
                + ", instrucaoCodigo='" + instrucaoCodigo + '\''
                + ", instrucao=" + instrucao
                + ", nacionalidadeCodigo='" + nacionalidadeCodigo + '\''
                + ", nacionalidade=" + nacionalidade
                + ", estadoCivil=" + estadoCivil
                + ", email='" + email + '\''
                + ", emailPessoal='" + emailPessoal + '\''
                + ", usuarioWeb='" + usuarioWeb + '\''
                + ", endereco=" + endereco
                + ", codigoCidadeIBGE='" + codigoCidadeIBGE + '\''
                + ", telefone=" + telefone
                + ", celular=" + celular
                + ", telefoneComercial=" + telefoneComercial
                + ", ramal='" + ramal + '\''
                + ", caracteristicasFisicas=" + caracteristicasFisicas
                + ", registroNascimento=" + registroNascimento
                + ", registroObito=" + registroObito
                + '}';
    }
}
