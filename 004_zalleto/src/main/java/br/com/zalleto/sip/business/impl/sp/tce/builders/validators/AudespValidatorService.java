/*
 * Contract each AUDESP validator implements, for one item or a list.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import java.util.List;

public interface AudespValidatorService<T> {

    public void validate(List<T> v);

    public void validate(T v);

}
