/*
 * Contract for a change applied in place to a report layout.
 */
package br.com.zalleto.sip.business.util.report;

import br.com.zalleto.sip.persistence.entity.LayoutRelatorio;

public interface ReportPatch {

    public void apply(LayoutRelatorio layout);

}
