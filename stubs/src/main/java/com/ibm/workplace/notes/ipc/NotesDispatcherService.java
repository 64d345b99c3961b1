package com.ibm.workplace.notes.ipc;

import com.ibm.workplace.notes.ipc.xml.util.XMLText;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Stand-in for the client's dispatcher: it answers the problem determination requests from the
 * settings it is made with.
 */
public class NotesDispatcherService implements IDispatcherService
{
    private final boolean adcEnabled;
    private final boolean sendToIbm;
    private final File dataDir;

    public NotesDispatcherService(boolean adcEnabled, boolean sendToIbm, File dataDir)
    {
        this.adcEnabled = adcEnabled;
        this.sendToIbm = sendToIbm;
        this.dataDir = dataDir;
    }

    public int sendMessage(String request, byte[][] result)
    {
        Element pd;
        try
        {
            pd = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(request.getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("problemdetermination").item(0);
        }
        catch (Exception e)
        {
            return 1;
        }
        Element asked = pd == null ? null : (Element) pd.getElementsByTagName("*").item(0);
        if (asked == null)
        {
            return 1;
        }
        XMLText response = new XMLText("response");
        switch (asked.getTagName())
        {
        case "adcenabled":
            response.addAttr("statusmsg", "adcenabled-" + adcEnabled);
            break;
        case "sendToIbm":
            response.addAttr("statusmsg", "sendtoibm-" + sendToIbm);
            break;
        case "datadir":
            if (dataDir == null)
            {
                return 1;
            }
            response.addAttr("path", dataDir.getPath());
            break;
        case "senddiag":
            return new File(asked.getAttribute("nbfpath")).canRead() ? 0 : 1;
        default:
            return 1;
        }
        result[0] = response.toString().getBytes(StandardCharsets.UTF_8);
        return 0;
    }
}
