/*
 * Stand-ins for parts of Robolectric, the app's host here, that the app needs and the host lacks.
 * Robolectric's own TabActivity, TabHost and TabSpec shadows give a detached TabHost with no tabs:
 * the empty shadows below take their place, so the framework's real code runs the layout's TabHost.
 * Android's native expat, behind Xml.parse(String, ContentHandler), is missing: XmlShadow parses
 * with the JDK's SAX parser, namespace-aware as Android's parser is.
 * robolectric.properties names them in its shadows= line.
 */
package host;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import android.app.TabActivity;
import android.util.Xml;
import android.widget.TabHost;

public class HostShadows {
	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	@Implements(Xml.class)
	public static class XmlShadow {
		@Implementation
		protected static void parse(String xml, ContentHandler contentHandler) throws SAXException {
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XMLReader reader = factory.newSAXParser().getXMLReader();
				reader.setContentHandler(contentHandler);
				reader.parse(new InputSource(new StringReader(xml)));
			} catch (IOException | ParserConfigurationException e) {
				// An IOException comes out here as a SAXException, whereas Android's Xml.parse
				// throws an AssertionError for it.
				throw new SAXException(e);
			}
		}
	}
}
