package br.com.zalleto.sip.persistence.hibernate;

import br.com.zalleto.sip.commons.util.TimeUtils;

import org.joda.time.Duration;

/**
 * Same DOUBLE column form as DoubleAsDurationHibernate (8.30 is 8h30), mapped to a Long of
 * milliseconds.
 */
public class DoubleAsMillisHibernate extends DoubleAsDurationHibernate {

    @Override
    protected Object toValue(double horas) {
        return TimeUtils.toMillis(horas);
    }

    @Override
    protected Double toDouble(Object value) {
        return TimeUtils.toDouble(Duration.millis((Long) value));
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Class returnedClass() {
        return Long.class;
    }

}
