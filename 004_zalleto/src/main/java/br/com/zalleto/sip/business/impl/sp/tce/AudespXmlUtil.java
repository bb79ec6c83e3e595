/*
 * Turns AUDESP document objects into XML files and supplies the pieces those documents share: date
 * conversion, descriptor headers and CPF values. gerar marshals an object to a file and tags it
 * with a schema location chosen by the object's runtime type and the year. validaXsd checks a
 * finished file against an XSD file. All the date helpers share one DatatypeFactory, created once
 * when the class loads.
 */
package br.com.zalleto.sip.business.impl.sp.tce;

import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.gov.sp.tce.api.AdmissaoEfetivo;
import br.gov.sp.tce.api.AgentePublico;
import br.gov.sp.tce.api.Aposentadoria;
import br.gov.sp.tce.api.AtosNormativos;
import br.gov.sp.tce.api.CPF;
import br.gov.sp.tce.api.CadastroAposentadoPensionista;
import br.gov.sp.tce.api.CadastroVerbasRemuneratoriasT;
import br.gov.sp.tce.api.Cargos;
import br.gov.sp.tce.api.ConcursoPublicoEfetivo;
import br.gov.sp.tce.api.ConcursoPublicoTemporario;
import br.gov.sp.tce.api.ContratacaoTemporarios;
import br.gov.sp.tce.api.ContratacaoTemporariosProcessoSeletivo;
import br.gov.sp.tce.api.Convocacao;
import br.gov.sp.tce.api.Descritor;
import br.gov.sp.tce.api.DescritorMensal;
import br.gov.sp.tce.api.DescritorQuadrimestre;
import br.gov.sp.tce.api.FolhaOrdinariaAgentePublico;
import br.gov.sp.tce.api.FolhaSuplementarAgentePublico;
import br.gov.sp.tce.api.Funcoes;
import br.gov.sp.tce.api.ListaClassificacao;
import br.gov.sp.tce.api.LotacaoAgentePublico;
import br.gov.sp.tce.api.PagamentoFolhaOrdinariaAgentePublico;
import br.gov.sp.tce.api.Pensao;
import br.gov.sp.tce.api.PrazoProrrogacao;
import br.gov.sp.tce.api.ProcessoSeletivoSimplificado;
import br.gov.sp.tce.api.QuadroPessoal;
import br.gov.sp.tce.api.ResumoFolhaPagamento;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.lang3.exception.ContextedRuntimeException;
import org.joda.time.DateTime;
import org.xml.sax.SAXException;

public class AudespXmlUtil {

    /**
     * Created once in the static block and reused by every call to createXmlDate. If creation
     * fails, the exception is only printed and the field remains null.
     */
    private static DatatypeFactory datatypeFactory;

    static {
        try {
            datatypeFactory = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            e.printStackTrace();
        }
    }

    public static void gerar(Object obj, File file, int ano) {
        try {
            // The JAXB context is built from the object's runtime class on each call, so that
            // class must carry the JAXB mappings for the whole document.
            JAXBContext jaxbContext = JAXBContext.newInstance(obj.getClass());
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            // The file is written as ISO-8859-1 and indented for readability.
            jaxbMarshaller.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");

            // For an unknown type, getSchemaLocation throws a ContextedRuntimeException before
            // anything is written. The catch below handles only JAXBException, so that exception
            // passes straight to the caller.
            jaxbMarshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, getSchemaLocation(obj, ano));

            jaxbMarshaller.marshal(obj, file);
        } catch (JAXBException e) {
            e.printStackTrace();
            // The rethrown exception carries only this message, and the original JAXBException is
            // printed rather than attached.
            throw new RuntimeException("Não foi possível converter de objeto para xml");
        }
    }

    private static String getSchemaLocation(Object obj, int ano) {
        // Each result is the template with two values filled in: a namespace and relative path,
        // then the year, ending in _A.XSD. For Cargos with ano 2024, the path part ends in
        // ../quadropessoal/AUDESP_CARGO_2024_A.XSD.
        String template = "http://www.tce.sp.gov.br/audesp/xml/%s%s_A.XSD";
        // The first instanceof that matches decides the result. A check on a subtype must
        // therefore come before any check on its supertype.
        if (obj instanceof AtosNormativos) {
            return String.format(template, "atosnormativos ../atosnormativos/AUDESP_ATOSNORMATIVOS_", ano);
        }
        if (obj instanceof Cargos) {
            return String.format(template, "quadropessoal-cargos ../quadropessoal/AUDESP_CARGO_", ano);
        }
        if (obj instanceof Funcoes) {
            return String.format(template, "quadropessoal-funcoes ../quadropessoal/AUDESP_FUNCAO_", ano);
        }
        if (obj instanceof LotacaoAgentePublico) {
            return String.format(template, "quadrofuncional-lotacaoagentepublico ../quadrofuncional/AUDESP_LOTACAOAGENTEPUBLICO_", ano);
        }
        if (obj instanceof AgentePublico) {
            return String.format(template, "quadrofuncional-agentepublico ../quadrofuncional/AUDESP_AGENTEPUBLICO_", ano);
        }
        if (obj instanceof QuadroPessoal) {
            return String.format(template, "quadropessoal ../quadropessoal/AUDESP_QUADROPESSOAL_", ano);
        }
        if (obj instanceof CadastroAposentadoPensionista) {
            return String.format(template, "remuneracao ../cadastroAposentados/AUDESP_CADASTRO_APOSENTADOS_PENSIONISTAS_", ano);
        }
        if (obj instanceof CadastroVerbasRemuneratoriasT) {
            return String.format(template, "remuneracao ../verbasremuneratorias/AUDESP_VERBAS_REMUNERATORIAS_", ano);
        }
        if (obj instanceof FolhaOrdinariaAgentePublico) {
            return String.format(template, "remuneracao ../folhaordinaria/AUDESP_FOLHA_ORDINARIA_AGENTE_PUBLICO_", ano);
        }
        if (obj instanceof ResumoFolhaPagamento) {
            return String.format(template, "remuneracao ../remuneracao/AUDESP_RESUMO_MENSAL_FOLHA_PAGAMENTO_", ano);
        }
        if (obj instanceof PagamentoFolhaOrdinariaAgentePublico) {
            return String.format(template, "remuneracao ../folhaordinaria/AUDESP_PAGAMENTO_FOLHA_ORDINARIA_AGENTE_PUBLICO_", ano);
        }
        if (obj instanceof FolhaSuplementarAgentePublico) {
            return String.format(template, "remuneracao ../folhasuplementar/AUDESP_FOLHA_SUPLEMENTAR_AGENTE_PUBLICO_", ano);
        }
        if (obj instanceof Aposentadoria) {
            return String.format(template, "aposentadoria ../aposentadoria/AUDESP_APOSENTADORIA_", ano);
        }
        if (obj instanceof Pensao) {
            return String.format(template, "pensao ../pensao/AUDESP_PENSAO_", ano);
        }
        if (obj instanceof ConcursoPublicoEfetivo) {
            return String.format(template, "concursopublicoefetivo ../processoselecao/AUDESP_CONCURSO_PUBLICO_EFETIVO_", ano);
        }
        if (obj instanceof ConcursoPublicoTemporario) {
            return String.format(template, "concursopublicotemporario ../processoselecao/AUDESP_CONCURSO_PUBLICO_TEMPORARIO_", ano);
        }
        if (obj instanceof ProcessoSeletivoSimplificado) {
            return String.format(template, "processoseletivosimplificado ../processoselecao/AUDESP_PROCESSO_SELETIVO_SIMPLIFICADO_", ano);
        }
        if (obj instanceof Convocacao) {
            return String.format(template, "convocacao ../processoselecao/AUDESP_CONVOCACAO_", ano);
        }
        if (obj instanceof ListaClassificacao) {
            return String.format(template, "listaclassificacao ../processoselecao/AUDESP_LISTA_CLASSIFICACAO_", ano);
        }
        if (obj instanceof PrazoProrrogacao) {
            return String.format(template, "prazoprorrogacao ../processoselecao/AUDESP_PRAZO_PRORROGACAO_", ano);
        }
        if (obj instanceof AdmissaoEfetivo) {
            return String.format(template, "admissaofetivo ../admissao/AUDESP_ADMISSAO_EFETIVOS_", ano);
        }
        if (obj instanceof ContratacaoTemporariosProcessoSeletivo) {
            return String.format(template, "contratacaotemporarioscomprocessoseletivo ../admissao/AUDESP_CONTRATACAO_TEMPORARIOS_COM_PROCESSO_SELETIVO_", ano);
        }
        if (obj instanceof ContratacaoTemporarios) {
            return String.format(template, "contratacaotemporariossemprocessoseletivo ../admissao/AUDESP_CONTRATACAO_TEMPORARIOS_SEM_PROCESSO_SELETIVO_", ano);
        }
        // Any type not listed here ends generation. The exception records the class name so the
        // failing document can be identified.
        throw new ContextedRuntimeException("Tipo de Objeto não Identificado para gerar XML AUDESP")
                .addContextValue("Object Class Name", obj.getClass().getName());
    }

    public static XMLGregorianCalendar createXmlDate(Date date) {
        // A null date gives null, so optional dates simply drop out of the generated document.
        if (date == null) {
            return null;
        }
        // Joda reads the date in the default time zone. Only year, month and day are kept, and the
        // time zone is left undefined, so the output holds a date only, such as 2024-03-15.
        DateTime today = new DateTime(date);
        return datatypeFactory.newXMLGregorianCalendarDate(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth(), DatatypeConstants.FIELD_UNDEFINED);
    }

    /**
     * The entity and municipality codes come from entidade, the year and month from exercicio, and
     * the creation date is the moment of the call.
     */
    public static DescritorQuadrimestre createDescritorQuadrimestre(EntidadeAudesp entidade, ExercicioAudesp exercicio, TipoDocumento tipoDocumento) {
        final DescritorQuadrimestre descritor = new DescritorQuadrimestre();
        descritor.setEntidade(entidade.getCodigoEntidade());
        descritor.setAnoExercicio(exercicio.getAno());
        descritor.setMesExercicio(exercicio.getMes());
        descritor.setMunicipio(entidade.getCodigoMunicipio());
        descritor.setTipoDocumento(tipoDocumento);
        descritor.setDataCriacaoXML(createXmlDate(new Date()));
        return descritor;
    }

    /**
     * Never returns false: an invalid document raises SAXException, and an unreadable file raises
     * IOException.
     */
    public static boolean validaXsd(File xml, File xsd) throws SAXException, IOException {
        Source xmlFile = new StreamSource(xml);
        SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        Schema schema = schemaFactory.newSchema(xsd);
        Validator validator = schema.newValidator();
        // impede a resolução de DTDs externas no XML validado
        validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        validator.validate(xmlFile);
        return true;
    }

    /**
     * The number is stored as given, with no formatting or check digit validation, and the type is
     * always "02".
     */
    public static CPF createCPF(String cpf) {
        CPF c = new CPF();
        c.setNumero(cpf);
        c.setTipo("02");
        return c;
    }

    /**
     * Yearly header: it sets the year but no month, unlike createDescritorMensal and
     * createDescritorQuadrimestre.
     */
    public static Descritor createDescritor(TipoDocumento tipo, EntidadeAudesp entidadeAudesp, int anoExercicio) {
        Descritor descritor = new Descritor();
        descritor.setEntidade(entidadeAudesp.getCodigoEntidade());
        descritor.setAnoExercicio(anoExercicio);
        descritor.setDataCriacaoXML(createXmlDate(new Date()));
        descritor.setMunicipio(entidadeAudesp.getCodigoMunicipio());
        descritor.setTipoDocumento(tipo);
        return descritor;
    }

    /**
     * Same fields as createDescritor plus the month, with the creation date taken at call time.
     */
    public static DescritorMensal createDescritorMensal(TipoDocumento tipo, EntidadeAudesp entidadeAudesp, Integer anoExercicio, Integer mesExercicio) {
        DescritorMensal descritor = new DescritorMensal();
        descritor.setEntidade(entidadeAudesp.getCodigoEntidade());
        descritor.setAnoExercicio(anoExercicio);
        descritor.setMesExercicio(mesExercicio);
        descritor.setDataCriacaoXML(createXmlDate(new Date()));
        descritor.setMunicipio(entidadeAudesp.getCodigoMunicipio());
        descritor.setTipoDocumento(tipo);
        return descritor;

    }
}
