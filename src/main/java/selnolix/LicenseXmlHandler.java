/*
 * A SAX handler that pulls a license string out of an XML response. Text accumulates in a buffer
 * that is cleared at every end tag. A "successful" element whose text is "yes" in any case turns
 * capture on. After that, in mode 1, the text of a "license" element is kept. startDocument resets
 * both results, so one handler can parse several documents.
 */
package selnolix;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class LicenseXmlHandler extends DefaultHandler {
	
	private String license;
	
	private StringBuffer textBuffer;
	
	private boolean successful;
	
	private int mode;	
	
	public LicenseXmlHandler(int nodeMode) {
		mode = nodeMode;
		textBuffer = new StringBuffer();
		successful = false;
		license = null;
	}
	
	public String getLicense() {
		return license;
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{	
		String value = textBuffer.toString();
		// Start tags never clear the buffer, so text before a child joins the child's value: in
		// <a>x<b>y</b></a>, b reads "xy".
		textBuffer.delete(0, textBuffer.length());

		if(localName.equals("successful"))
		{   
			if(value.equalsIgnoreCase("yes") == true)
				successful = true;
		}
		else
		{
			// A license element placed before the successful element is ignored.
			if(successful == false)
				return;
			
			if(mode == 1)
			{
				if(localName.equals("license"))
				{
					license = value;
				}
			}
		}
	}

	@Override
	public void startDocument()
	{	
		successful = false;
		license = null;
	}

	@Override
	public void endDocument()
	{	
		return;
	}

	@Override
	public void startElement(String uri, String localName,
            String qName, Attributes attributes)
	{
		return;
	}
}
