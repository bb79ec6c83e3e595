/*
 * Keeps the request templates through JPA and turns one into a PDF. getRelatorioRequerimento loads
 * the worker by key and passes each SipWebRequerimentoOptions value to getValor, replacing that
 * option's code in the template text with the result. It then writes the subject as a centred bold
 * title and the filled text as a justified body with iText. save and delete act on the template
 * entity alone, and getEndereco only serves getValor's address option. Between calls the stateless
 * bean holds nothing but the injected EntityManager and id generator.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Endereco;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.SipWebRequerimento;
import br.com.zalleto.sip.persistence.entity.SipWebRequerimentoOptions;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;

/**
 * Request templates of the portal: keeps them and prints one for the logged-in worker, with the
 * placeholders of SipWebRequerimentoOptions replaced by the worker's and the entity's data.
 */
@Stateless
public class RequerimentoService {

    /**
     * Container-managed context of the sipwebPU unit; every query, persist, merge and remove of
     * this bean goes through it.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Supplies the next value of SipWebRequerimento.GENERATOR; save asks for one only when a
     * template has no id yet.
     */
    @EJB
    private GenIdService genIdService;

    public List<SipWebRequerimento> findAll() {
        return em.createQuery(SipWebRequerimento.SQL_FIND_ALL, SipWebRequerimento.class).getResultList();
    }

    /**
     * A template without id gets one from its generator. False when there is nothing to save.
     */
    public boolean save(SipWebRequerimento requerimento) {
        // A null template is reported as not saved and never reaches the EntityManager.
        if (requerimento == null) {
            return false;
        }
        // No id means new, so the template gets an id and is persisted; with an id it is merged,
        // and merge returns a managed copy, so the object passed in is not the one the context
        // tracks afterwards.
        if (requerimento.getId() == null) {
            requerimento.setId(genIdService.getNext(SipWebRequerimento.GENERATOR).intValue());
            em.persist(requerimento);
        } else {
            em.merge(requerimento);
        }
        return true;
    }

    /**
     * False when no template has the id.
     */
    public boolean delete(Integer id) {
        // A null id short-circuits before em.find, which in JPA rejects a null key with
        // IllegalArgumentException.
        SipWebRequerimento requerimento = id == null ? null : em.find(SipWebRequerimento.class, id);
        if (requerimento == null) {
            return false;
        }
        em.remove(requerimento);
        return true;
    }

    /**
     * Fills the template for the worker (also kept in its textoFinal) and returns it as a PDF in a
     * ByteArrayOutputStream.
     */
    public OutputStream getRelatorioRequerimento(SipWebRequerimento requerimento, TrabalhadorPK trabalhadorPK) throws BusinessException {
        Trabalhador trabalhador = em.find(Trabalhador.class, trabalhadorPK);
        if (trabalhador == null) {
            throw new BusinessException("Trabalhador não encontrado");
        }
        // A template with no standard text yields an empty body instead of a failure. Each
        // option's code is replaced wherever it occurs, in enum declaration order, and an option
        // whose value is null becomes an empty string, so no code is left in the text.
        String texto = StringUtils.defaultString(requerimento.getTextoPadrao());
        for (SipWebRequerimentoOptions option : SipWebRequerimentoOptions.values()) {
            texto = texto.replace(option.getCode(), StringUtils.defaultString(getValor(option, trabalhador)));
        }
        requerimento.setTextoFinal(texto);

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // A4 page with 60-point margins on all four sides.
        Document document = new Document(PageSize.A4, 60, 60, 60, 60);
        try {
            // The writer must be attached before open, and content can only be added between open
            // and close; close in finally finishes the PDF in the buffer even when adding content
            // fails.
            PdfWriter.getInstance(document, output);
            document.open();
            Paragraph titulo = new Paragraph(StringUtils.defaultString(requerimento.getAssunto()), FontFactory.getFont(FontFactory.HELVETICA, 14, Font.BOLD));
            titulo.setAlignment(Element.ALIGN_CENTER);
            titulo.setSpacingAfter(20);
            document.add(titulo);
            Paragraph corpo = new Paragraph(texto, FontFactory.getFont(FontFactory.HELVETICA, 11));
            corpo.setAlignment(Element.ALIGN_JUSTIFIED);
            document.add(corpo);
        } catch (DocumentException e) {
            // The iText failure is wrapped so callers only deal with BusinessException.
            throw new BusinessException("Não foi possível gerar o requerimento", e);
        } finally {
            document.close();
        }
        return output;
    }

    /**
     * Returns the text for one option, or null when the worker lacks the related record; nested
     * objects are checked one level at a time, so a missing one gives null instead of a
     * NullPointerException.
     */
    private String getValor(SipWebRequerimentoOptions option, Trabalhador t) {
        Entidade entidade = t.getEntidade();
        // Taken on every call, so DATA and DATA_EXTENSO in one template come from separate
        // moments.
        Date hoje = new Date();
        switch (option) {
            case NOME_TRABALHADOR:
                return t.getNome();
            case CPF:
                return t.getDocumentosPessoais() == null ? null : t.getDocumentosPessoais().getFormattedCPF();
            case RG:
                return t.getDocumentosPessoais() == null || t.getDocumentosPessoais().getRg() == null ? null : t.getDocumentosPessoais().getRg().getNumero();
            case ENDERECO:
                return t.getDadosPessoais() == null ? null : getEndereco(t.getDadosPessoais().getEndereco());
            case ADMISSAO:
                return SIPDateUtil.toString(t.getDataAdmissao());
            case CARGO_INICIAL:
                return t.getCargoInicial() == null ? null : t.getCargoInicial().getNome();
            case CARGO_ATUAL:
                return t.getCargoAtual() == null ? null : t.getCargoAtual().getNome();
            case DIVISAO:
                return t.getDivisao() == null ? null : t.getDivisao().getNome();
            case SUBDIVISAO:
                return t.getSubdivisao() == null ? null : t.getSubdivisao().getNome();
            case UNIDADE_ORCAMENTARIA:
                return t.getUnidade() == null ? null : t.getUnidade().getNome();
            case LOCAL_TRABALHO:
                return t.getLocalTrabalho() == null ? null : t.getLocalTrabalho().getNome();
            case NOME_ENTIDADE:
                return entidade == null ? null : entidade.getNome();
            case CIDADE_UF:
                if (entidade == null || entidade.getEndereco() == null) {
                    return null;
                }
                Endereco e = entidade.getEndereco();
                // With no state the result is the city alone, which can itself be null; otherwise
                // the city, a slash and the name of the state's enum constant.
                return e.getUf() == null ? e.getCidade() : e.getCidade() + "/" + e.getUf().name();
            case DATA:
                return SIPDateUtil.toString(hoje);
            case DATA_EXTENSO:
                // Long Portuguese form: day without a leading zero, the month spelled out in pt-BR
                // and the four-digit year, joined by the literal 'de'.
                return new SimpleDateFormat("d 'de' MMMM 'de' yyyy", new Locale("pt", "BR")).format(hoje);
            default:
                return null;
        }
    }

    /**
     * Builds logradouro, numero complemento - bairro - cidade/UF. A blank part is left out with
     * its separator, and a null logradouro becomes empty, so the text can start with the next
     * part's separator. A state with a blank city is appended as /UF right after the previous
     * part.
     */
    private String getEndereco(Endereco e) {
        if (e == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(StringUtils.defaultString(e.getLogradouro()));
        if (StringUtils.isNotBlank(e.getNumero())) {
            sb.append(", ").append(e.getNumero());
        }
        if (StringUtils.isNotBlank(e.getComplemento())) {
            sb.append(" ").append(e.getComplemento());
        }
        if (StringUtils.isNotBlank(e.getBairro())) {
            sb.append(" - ").append(e.getBairro());
        }
        if (StringUtils.isNotBlank(e.getCidade())) {
            sb.append(" - ").append(e.getCidade());
        }
        if (e.getUf() != null) {
            sb.append("/").append(e.getUf().name());
        }
        return sb.toString();
    }
}
