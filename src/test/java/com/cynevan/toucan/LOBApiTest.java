/*
 * Checks the XML built from a JSON object: the command name becomes the root element, carrying
 * version and namespace attributes, and each JSON field becomes a child element that holds its
 * value.
 */
package com.cynevan.toucan;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The XML that the light jobs send to the lights server. */
@RunWith(RobolectricTestRunner.class)
public class LOBApiTest {

    @Test
    public void requestBodyWrapsTheFieldsInTheCommandElement() throws Exception {
        JSONObject jo = new JSONObject();
        jo.put("groupId", 5);
        assertEquals("<queryGroupStatus version=\"1.0\" xmlns=\"urn:skylight\"><groupId>5</groupId></queryGroupStatus>",
                LOBApi.json_convert_xmlchangeHeader("queryGroupStatus", jo));
    }
}
