/*
 * Builds a text export of workers keyed by CPF or PIS, with one line per worker in the filtered
 * list. Before writing, it reads an earlier export, if one is given, into a list of workers. Each
 * new worker is looked up in that list to choose the action code written on its line: "A" when
 * found, "I" otherwise. Matches are removed from the shared list as they are found, so the list
 * shrinks during the write loop and each earlier entry can mark at most one worker.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.exportacao;

import br.com.zalleto.sip.business.api.cartaoponto.exportacao.ExportadorDeTrabalhadoresService;
import br.com.zalleto.sip.business.impl.cartaoponto.importacao.TipoChaveTrabalhador;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.vo.cartaoponto.TrabalhadorExportadoVO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.LineIterator;

@Stateless
public class ExportadorDeTrabalhadoresServiceImpl implements ExportadorDeTrabalhadoresService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Lists the entity's active workers that have the chosen key, one per person with the smallest
     * matricula as in the filtered export, and writes them through the method below.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public File getArquivosDeTrabalhadores(String entidadeCodigo, File arquivoDeTrabalhadoresAnterior, String pisCpf) throws BusinessException {
        TipoChaveTrabalhador tipo = TipoChaveTrabalhador.valueOf(pisCpf);
        String campoChave = tipo.isCPF() ? "tr.documentosPessoais.cpf" : "tr.documentosPessoais.pis";
        List<TrabalhadorExportadoVO> trabalhadores = em.createQuery("SELECT NEW " + TrabalhadorExportadoVO.class.getName()
                + "(min(tr.matricula), tr.nome, tr.documentosPessoais.pis, tr.documentosPessoais.cpf) FROM Trabalhador tr "
                + "WHERE tr.trabalhadorPK.entidade = :entidadeCodigo AND tr.situacao = '1' "
                + "AND " + campoChave + " IS NOT NULL "
                + "AND TRIM(" + campoChave + ") <> '' "
                + "GROUP BY tr.nome, tr.documentosPessoais.pis, tr.documentosPessoais.cpf ORDER BY tr.nome", TrabalhadorExportadoVO.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .getResultList();
        return getArquivosDeTrabalhadores(arquivoDeTrabalhadoresAnterior, tipo, trabalhadores);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public File getArquivosDeTrabalhadores(File arquivoDeTrabalhadoresAnterior, TipoChaveTrabalhador tipo, List<TrabalhadorExportadoVO> trabalhadoresFiltrados) throws BusinessException {
        BufferedWriter buffer = null;
        try {
            // Output goes to a new temporary file, which is returned; the earlier file is only
            // read.
            File arquivoDeTrabalhadores = SIPUtil.createTempFile("exportacao-de-trabalhadores", ".txt");

            buffer = new BufferedWriter(new FileWriter(arquivoDeTrabalhadores));
            // Read once up front; the same list is passed to every getAcao call and loses an entry
            // on each match.
            List<TrabalhadorExportadoVO> trabalhadoresDoArquivoAnterior = getTrabalhadoresDoArquivoAnterior(arquivoDeTrabalhadoresAnterior, tipo);
            // A null list yields an empty file rather than an error.
            if (trabalhadoresFiltrados != null) {
                for (TrabalhadorExportadoVO trabalhador : trabalhadoresFiltrados) {
                    // The key type picks which print method formats the line; any type other than
                    // CPF or PIS writes nothing before the line break below.
                    if (tipo.isCPF()) {
                        buffer.write(trabalhador.printCPF(getAcao(trabalhador, trabalhadoresDoArquivoAnterior)));
                    } else if (tipo.isPIS()) {
                        buffer.write(trabalhador.printPIS(getAcao(trabalhador, trabalhadoresDoArquivoAnterior)));
                    }
                    buffer.newLine();
                }
            }

            // Pushes the buffered lines into the file before its reference is returned.
            buffer.flush();
            return arquivoDeTrabalhadores;
        } catch (IOException e) {
            throw new BusinessException("Não foi possível criar/escrever o arquivo de exportação");
        } finally {
            // Runs on both success and failure; a null writer, as when creating the temp file
            // fails, is ignored by closeQuietly.
            IOUtils.closeQuietly(buffer);
        }
    }

    /**
     * Returns an empty list when no earlier file is given, so every worker then gets "I". Each
     * line is split on "[" and only lines with exactly six fields are used; a matricula field that
     * is not an integer throws NumberFormatException out of this method.
     */
    private List<TrabalhadorExportadoVO> getTrabalhadoresDoArquivoAnterior(File arquivoDeTrabalhadoresAnterior, TipoChaveTrabalhador tipo) throws BusinessException {
        List<TrabalhadorExportadoVO> trabalhadoresDoArquivoAnterior = new ArrayList<>();

        if (arquivoDeTrabalhadoresAnterior != null) {
            LineIterator iterator = null;
            try {
                iterator = FileUtils.lineIterator(arquivoDeTrabalhadoresAnterior);
                while (iterator.hasNext()) {
                    String linha = iterator.next();
                    String[] split = linha.split("\\[");

                    // Usa apenas quando tem todas as informações
                    if (split.length == 6) {
                        // Field 5 is the matricula, field 2 the name and field 1 the key, read as
                        // CPF or PIS by tipo; e.g. the line a[k[n[x[y[7 gives key k, name n and
                        // matricula 7.
                        String matricula = split[5];
                        String nome = split[2];

                        if (tipo.isCPF()) {
                            String cpf = split[1];

                            // Only the key read for this tipo is filled; the other key slot gets
                            // an empty string.
                            TrabalhadorExportadoVO trabalhador = new TrabalhadorExportadoVO(Integer.valueOf(matricula), nome, "", cpf);
                            trabalhadoresDoArquivoAnterior.add(trabalhador);

                        } else {
                            String pis = split[1];

                            TrabalhadorExportadoVO trabalhador = new TrabalhadorExportadoVO(Integer.valueOf(matricula), nome, pis, "");
                            trabalhadoresDoArquivoAnterior.add(trabalhador);
                        }
                    }
                }
            } catch (IOException e) {
                throw new BusinessException("Não foi ler o arquivo de exportação dos trabalhadores anteriores");
            } finally {
                LineIterator.closeQuietly(iterator);
            }
        }

        return trabalhadoresDoArquivoAnterior;
    }

    /**
     * "A" when the earlier export held the same worker, "I" when it did not.
     */
    private String getAcao(TrabalhadorExportadoVO trabalhador, List<TrabalhadorExportadoVO> trabalhadoresDoArquivoAnterior) {
        if (isTrabalhadorOnTrabalhadoresAnteriores(trabalhador, trabalhadoresDoArquivoAnterior)) {
            return "A";
        }

        return "I";
    }

    private boolean isTrabalhadorOnTrabalhadoresAnteriores(TrabalhadorExportadoVO trabalhador, List<TrabalhadorExportadoVO> trabalhadoresDoArquivoAnterior) {
        for (int i = 0; i < trabalhadoresDoArquivoAnterior.size(); i++) {
            TrabalhadorExportadoVO trabalhadorAnterior = trabalhadoresDoArquivoAnterior.get(i);
            if (trabalhadorAnterior.isSameTrabalhador(trabalhador)) {
                // Removing the match stops a later duplicate in the filtered list from matching
                // the same earlier line again; removing inside the loop is harmless because the
                // method returns at once.
                trabalhadoresDoArquivoAnterior.remove(i);

                return true;
            }
        }

        return false;
    }
}
