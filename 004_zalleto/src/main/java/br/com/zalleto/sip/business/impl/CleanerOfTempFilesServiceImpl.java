/*
 * Runs daily on the container schedule at 00:10:00, outside any transaction. It deletes every file
 * under SIP_TEMP_DIR, including subdirectories, whose last change is at least ten minutes old. A
 * deletion that fails is ignored, and the loop goes on to the next file.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CleanerOfTempFilesService;
import br.com.zalleto.sip.commons.util.SIPUtil;

import java.io.File;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.Schedule;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.AgeFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.commons.lang3.time.DateUtils;
import org.jboss.logging.Logger;

@Stateless
public class CleanerOfTempFilesServiceImpl implements CleanerOfTempFilesService {

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Schedule(hour = "0", minute = "10", second = "0", info = "Remoção dos arquivos temporarios do SIP")
    public void cleanup() {
        final Logger logger = Logger.getLogger(this.getClass());
        logger.info("Clean up SIP temp files INITIALIZED");
        // The cutoff is ten minutes before now. For a run at 00:10 the cutoff is 00:00, so a file
        // changed at 23:59 is deleted and one changed at 00:05 is kept.
        Date date = DateUtils.addMinutes(new Date(), -10);
        // The directory filter makes the search recurse into subdirectories.
        Iterator<File> i = FileUtils.iterateFiles(SIPUtil.SIP_TEMP_DIR, new AgeFileFilter(date), TrueFileFilter.INSTANCE);
        while (i.hasNext()) {
            FileUtils.deleteQuietly(i.next());
        }
        logger.info("Clean up SIP temp files FINALIZED");
    }

}
