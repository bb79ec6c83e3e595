/*
 * Wraps a list of LogWsVo entries under a LogsWsVo root, writing each one as a repeated logs
 * element. Field access lets JAXB fill the list on unmarshalling even though there is no setter.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;

@Getter
@XmlRootElement(name = "LogsWsVo")
@XmlType(propOrder = {"logs"})
@XmlAccessorType(XmlAccessType.FIELD)
public class LogsWsVo {

    private List<LogWsVo> logs;

    public LogsWsVo() {
    }

    public LogsWsVo(List<LogWsVo> logs) {
        this.logs = logs;
    }
}
