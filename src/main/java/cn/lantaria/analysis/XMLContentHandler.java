/*
 * Runs as a SAX handler that turns group and vehicle elements into a list of Group objects.
 * startDocument resets the list; each "groups" element starts a new current Group and a fresh
 * vehicle list, and each "vehicles" element appends a Vehicle to that list. With version 1 a group
 * is added as soon as its start tag is read and no vehicles are attached; with any other version
 * the vehicles are attached and the group is added when a "vhcGroup" element ends. Elements are
 * matched on localName only.
 */
package cn.lantaria.analysis;

import cn.lantaria.pojo.Group;
import cn.lantaria.pojo.Vehicle;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler extends DefaultHandler{
	
	
	private List<Group> groups;   	//groups組list
	private List<Vehicle> vehicles; //vehicles車輛list
	private Group group;			//group
	
	// 标记接口版本
	private int version=-1;
	
	/**
	 * The version decides when groups are added and whether vehicles are attached.
	 */
	public XMLContentHandler(int version){
		super();
		this.version=version;
	}
	
	public List<Group> getGroups() {
		return groups;
	}
	
	public void startDocument() throws SAXException {
		 groups = new ArrayList<Group>();
	}
	
	public void startElement(String uri, String localName, String qName, Attributes attributes)  
	throws SAXException { 	 	  	
		if ("groups".equals(localName)) {				//解析groups
		        group = new Group();			        //新建組
		        
		        String id = attributes.getValue("id"); //組id
		        if(id!=null){
		        	// Integer.parseInt throws NumberFormatException on a non-numeric id, which
		        	// ends the parse.
		        	group.setId(new Integer(Integer.parseInt(id)));
		        }
		        
		        String name = attributes.getValue("name");
		        if(name!=null){
		        	group.setName(name);
		        }
		        
		        String onlines = attributes.getValue("onlines");
		        if(onlines!=null){
		        	group.setOnlines(Integer.parseInt(onlines));
		        }
		        
		        String total = attributes.getValue("total");
		        if(total!=null){
		        	group.setTotal(Integer.parseInt(total));
		        }
		        
		        /** version为1时 直接将分组信息(group)添加到groups中**/
		        if(version==1){
		        	groups.add(group);
		        }
		        // Each group gets its own list, so vehicles after this tag belong to this group.
		        vehicles = new ArrayList<Vehicle>();
		}
	    // A "vehicles" element must follow a "groups" element, since the vehicle list is created
	    // only there.
	    if ("vehicles".equals(localName)) {		//解析vehicles
	        Vehicle vehicle = new Vehicle();	//加vehicle
		    if(attributes.getValue("id")!=null){
		        vehicle.setId(Integer.parseInt(attributes.getValue("id")));
		    }
		    
		    if(attributes.getValue("name")!=null){
		    	vehicle.setName(attributes.getValue("name"));
			}
		    
		    vehicles.add(vehicle);		      		    
	    }
	}
	
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if(version!=1){
			/** 其他版本 将车辆添加到分组(group)中  再将组(group)添加到groups**/
			if("vhcGroup".equals(localName)){
				// Attaches the vehicles gathered since the last "groups" start tag to that same
				// group.
				group.setList(vehicles);
				groups.add(group);   //添加组
			}
		}
		
		
	}
	
}
