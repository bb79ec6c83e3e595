/*
 * Converts between JAXB text and Date in the dd-MM-yyyy HH:mm:ss form; null text gives null, and a
 * null Date gives an empty string.
 */
package br.com.zalleto.sip.commons.jaxb.adapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class DateTimeJaxbAdapter extends XmlAdapter<String, Date>
{

   @Override
   public Date unmarshal(String value) throws Exception
   {
      if (value != null)
      {
         try
         {
            // No round-trip comparison is made here; the result is whatever SimpleDateFormat.parse
            // returns for the input.
            return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(value);
         } catch (Exception e)
         {
            // A parse error is replaced by this fixed message.
            throw new Exception("Data/Hora Inválida o formato aceito é dd-MM-yyyy HH:mm:ss");
         }
      } else
      {
         return null;
      }
   }

   @Override
   public String marshal(Date value) throws Exception
   {
      return value != null ? new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(value) : "";
   }
}
