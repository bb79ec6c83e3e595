/*
 * Reads an AFD file line by line and classifies each line with Mte1510LineType. Header and trailer
 * are always kept, while other records are kept only inside the NSR minimum and date range set
 * through the builder. Kept lines are converted through ConversorFacotry and gathered in an
 * Mte1510ImporterResult. A null filter means no limit on that side.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510;

import br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510.convesors.Conversor;
import br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510.convesors.ConversorFacotry;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Scanner;

import lombok.Builder;

@Builder
public class Mte1510Importer {

    private final File afdFile;
    private Integer nsrMinimum;
    private Date minimumDate;
    private Date maximumDate;

    public Mte1510ImporterResult importAll() throws BusinessException {
        try (FileInputStream inputStream = new FileInputStream(afdFile);
                Scanner scanner = new Scanner(inputStream);) {

            Mte1510ImporterResult result = new Mte1510ImporterResult();
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                Mte1510LineType lineType = Mte1510LineType.of(line);
                // Classification happens before filtering, so any unrecognized line aborts the
                // whole import with IllegalArgumentException.
                if (isAbleToAdd(line, lineType)) {
                    Conversor conversor = ConversorFacotry.create(lineType);
                    result.add(conversor.convert(line));
                }
            }
            return result;

        } catch (IOException e) {
            throw new BusinessException("Erro ao abrir o arquivo AFD")
                    .addContextValue("ARQUIVO", afdFile);
        }
    }

    private boolean isAbleToAdd(String line, Mte1510LineType lineType) {
        if (lineType == Mte1510LineType.HEADER || lineType == Mte1510LineType.TRAILER) {
            return true;
        }
        // Every line that is neither header nor trailer is read as a nine-digit NSR plus a
        // ddMMyyyy date at 10–18; a non-digit NSR throws NumberFormatException.
        Integer nsr = Integer.parseInt(line.substring(0, 9));
        Date data = SIPDateUtil.toDate("ddMMyyyy", line.substring(10, 18));
        return isAbleToAdd(nsr, data);
    }

    private boolean isAbleToAdd(int nsr, Date data) {
        if (isMinimumNsrBeforeOrEquals(nsr)) {
            if (isMinimumDateAfterOrEquals(data)) {
                // All three checks are inclusive: with minimumDate and maximumDate on the same
                // day, records dated that day are kept.
                return isMaximumDateBeforeOrEquals(data);
            }
        }
        return false;
    }

    private boolean isMaximumDateBeforeOrEquals(Date data) {
        return this.maximumDate == null
                || this.maximumDate.after(data)
                || this.maximumDate.equals(data);
    }

    private boolean isMinimumDateAfterOrEquals(Date data) {
        return this.minimumDate == null
                || this.minimumDate.before(data)
                || this.minimumDate.equals(data);
    }

    private boolean isMinimumNsrBeforeOrEquals(int nsr) {
        // With nsrMinimum 151, NSR 150 is dropped and 151 is kept.
        return this.nsrMinimum == null
                || this.nsrMinimum <= nsr;
    }
}
