/*
 * Runs as a SAX handler that builds a list of MarkerGroup objects, each holding its markers. An
 * element named "id" starts a new current group from its id, name and op attributes along with a
 * fresh marker list. Each "marker" element appends a Marker with id, name, type and op. When a
 * "markers" element ends, the current group gets the list and is added, so every group's "id" tag
 * must come before its markers and their closing tag.
 */
package cn.lantaria.analysis;

import cn.lantaria.pojo.Marker;
import cn.lantaria.pojo.MarkerGroup;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLMarkerGroupHandler extends DefaultHandler {
	private List<MarkerGroup> groups;		//所有group
	private MarkerGroup markerGroup;		//某个group
	private List<Marker> markers;			//某个group的所有marker

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Adds the group only here, so a group whose "markers" element never closes is left out of
		// the result.
		if ("markers".equals(localName)) {
			markerGroup.setList(markers);
			groups.add(markerGroup);
		}
		super.endElement(uri, localName, qName);
	}

	public void startDocument() throws SAXException {
		 groups = new ArrayList<MarkerGroup>();
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		
		 if ("id".equals(localName)) {
			markerGroup=new MarkerGroup();    //新建group
			     
			String id = attributes.getValue("id");
			if(id!=null)
			     markerGroup.setId(new Integer(Integer.parseInt(id)));
			              
			/** 參數 id name **/
			if(attributes.getValue("name")!=null)
			markerGroup.setName(attributes.getValue("name"));
			         
		    // Boolean.parseBoolean gives true only for "true" in any case; any other text gives
		    // false.
		    String operate = attributes.getValue("op");
		    if(operate!=null)
                markerGroup.setOperate(new Boolean(Boolean.parseBoolean(operate)));
			    
		  
			// Reset per group so each group's markers stay separate.
			markers = new ArrayList<Marker>();
			 
        }

		 if ("marker".equals(localName)) {
			             
			/** 參數值 id name type op **/
			Marker marker=new Marker();
			  			       
			if(attributes.getValue("id")!=null){
		        marker.setId(new Integer(Integer.parseInt(attributes.getValue("id"))));
		    }		    
		  		    
		    if(attributes.getValue("name")!=null){
		    	marker.setName(attributes.getValue("name"));
		    }
		    
		    
		    if(attributes.getValue("type")!=null){
		    	marker.setType(new Integer(Integer.parseInt(attributes.getValue("type"))));
		    }
		
			//热点操作行为
		    String operate = attributes.getValue("op");
		    if(operate!=null)
                marker.setOperate(new Integer(Integer.parseInt(operate)));
		    
			markers.add(marker);
		}
		super.startElement(uri, localName, qName, attributes);
	}
	public List<MarkerGroup> getGroups() {
		return groups;
	}
}
