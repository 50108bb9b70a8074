/*
 * Runs as a SAX handler that turns each "vehicles" element into a Vehicle appended to a list that
 * startDocument recreates. Most attributes are optional and copied only when present, with numbers
 * parsed from text. acc and acc2 are always parsed, blank or bad distances fall back to zero, and
 * isOnline falls back to false. Many attribute values are also printed to standard output as they
 * are read.
 */
package cn.lantaria.analysis;

import cn.lantaria.pojo.Vehicle;

import java.util.List;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLVHCHandler extends DefaultHandler {
	
	
	private List<Vehicle> vehicles;
	
	public List<Vehicle> getVehicles() {
		return vehicles;
	}
	/**
	 * Any list set here is replaced when the next parse reaches startDocument.
	 */
	public void setVehicles(List<Vehicle> vehicles) {
		this.vehicles = vehicles;
	}
	
	public void startDocument() throws SAXException {
		vehicles = new Vector<Vehicle>();
	}
		
	public void startElement(String uri, String localName, String qName, Attributes attributes)  
	throws SAXException { 
		
	  if ("vehicles".equals(localName)) {
		  
		  	Vehicle vehicle = new Vehicle();
			String id=attributes.getValue("id");
			if(id!=null){
				// new Integer(String) throws NumberFormatException on a non-numeric id, which ends
				// the parse.
				vehicle.setId(new Integer(id));//车辆ID
			}
			
			System.out.print("id:"+attributes.getValue("id"));
			
			if(attributes.getValue("name")!=null)
			 vehicle.setName(attributes.getValue("name"));//车牌号
			
			System.out.print(",name:"+attributes.getValue("name"));
			String mobilePhone=attributes.getValue("mobile");
			if(mobilePhone!=null){
				vehicle.setMobile(mobilePhone);
			}
			
			System.out.print(",mobile:"+attributes.getValue("mobile"));
			
			  if(attributes.getValue("recvtime")!=null)
			  vehicle.setRecvtime(attributes.getValue("recvtime"));//接收时间
			  
			  System.out.print(",recvtime:"+attributes.getValue("recvtime"));
			  
			  if(attributes.getValue("gpstime")!=null)
			   vehicle.setGpstime(attributes.getValue("gpstime"));//定位时间
			    
			  System.out.print(",name:"+attributes.getValue("gpstime"));
			    
			  // Coordinates, speed, temperature and direction are parsed without a fallback, so
			  // bad text stops the parse rather than defaulting.
			  if(attributes.getValue("lat")!=null)
			   vehicle.setLat(Float.parseFloat(attributes.getValue("lat")));//纬度
			  
			  System.out.print(",lat:"+attributes.getValue("lat"));
			  
			  if(attributes.getValue("lat_xz")!=null)
			  	vehicle.setLat_xz(Float.parseFloat(attributes.getValue("lat_xz")));//纬度偏移
			  
  		    if(attributes.getValue("lng")!=null)
  		   	 vehicle.setLng(Float.parseFloat(attributes.getValue("lng")));//经度
  		   	
  		    System.out.print(",lng:"+attributes.getValue("lng"));
  		    
  		    if(attributes.getValue("lng_xz")!=null)
  		   	 vehicle.setLng_xz(Float.parseFloat(attributes.getValue("lng_xz")));//经度偏移
  		  
  		    if(attributes.getValue("state")!=null)
  		   	 vehicle.setState(attributes.getValue("state"));//状态
  		    
  		    System.out.print(",state:"+attributes.getValue("state"));
  		    
  		    // The speed attribute is stored through setVeo.
  		    if(attributes.getValue("speed")!=null)
  		   	 vehicle.setVeo(Float.parseFloat(attributes.getValue("speed")));
  		    
  		    System.out.print(",speed:"+attributes.getValue("speed"));
  		    
  		    if(attributes.getValue("temp")!=null)
  		   	 vehicle.setTemp(Float.parseFloat(attributes.getValue("temp")));//温度
  		   	 
  		    System.out.print(",temp:"+attributes.getValue("temp"));
  		   	 
  		    if(attributes.getValue("direct")!=null)
  		   	 vehicle.setDirect(Integer.parseInt(attributes.getValue("direct")));
  		   	 
  		    System.out.print(",direct:"+attributes.getValue("direct"));
  		    
  		    if(attributes.getValue("av")!=null)
  		   	 vehicle.setAv(Integer.parseInt(attributes.getValue("av")));//是否定位
  		   	 
  		    if(attributes.getValue("info")!=null)
  		   	 vehicle.setPosinfo(attributes.getValue("info"));//位置描述
  		    
  		    System.out.print(",info:"+attributes.getValue("info"));
  		    if(attributes.getValue("gid")!=null)
  		    vehicle.setGid(Integer.parseInt(attributes.getValue("gid")));
  		   	 
  		    String gname=attributes.getValue("gname");
  		    if(gname!=null)
  		   		vehicle.setGname(gname);
  		   	 
  		    String gprs = attributes.getValue("gprs");
  		    System.out.print(",gprs:"+attributes.getValue("gprs"));
  		    if(gprs!=null)
  		   	 vehicle.setGprs(gprs);
  		   	 
		     //车辆颜色
  		    String colorId = attributes.getValue("colorId");
  		    if(colorId!=null)
  		   		vehicle.setColorId(colorId);
  		   	 
  		    String colorName=attributes.getValue("colorName");
  		    if(colorName!=null)
  		   		vehicle.setColorName(colorName);
  		   	
  		    String vhctypeId = attributes.getValue("vhctypeId");
  		    if(vhctypeId!=null)
  		   		vehicle.setVhctypeId(vhctypeId);
  		   	 
  		    String vhctypeName = attributes.getValue("vhctypeName");
  		    if(vhctypeName!=null)
  		   		vehicle.setVhctypeName(vhctypeName);
  		    String vhcImg = attributes.getValue("vhcImg");
  		    if(vhcImg!=null)
  		   		vehicle.setVhcImg(vhcImg);
  		   	 
  		    String driverImg = attributes.getValue("driverImg");
  		    if(driverImg!=null)
  		   		vehicle.setDriverImg(driverImg);
  		    
		     //ACC1
  		    long acc = Long.parseLong(attributes.getValue("acc"));
		     vehicle.setAcc(acc);
		    //ACC2
		     long acc2 = Long.parseLong(attributes.getValue("acc2"));
		     vehicle.setAcc2(acc2);
		     
		     String oil=attributes.getValue("oil");
		     if(oil!=null){
		    	 // Double.valueOf throws NumberFormatException on non-numeric text.
		    	 vehicle.setOil(Double.valueOf(oil));
		     }
		     
		     if(attributes.getValue("isOnline")!=null){
			     boolean isOnline=false;
			     String onlineText=attributes.getValue("isOnline");
			     // Blank text becomes null, and Boolean.parseBoolean(null) returns false without
			     // throwing.
			     if(onlineText==null||"".equals(onlineText.trim())){
				     onlineText=null;
			     }
			     try{
				      // Only "true" in any case gives true; "1" or "yes" give false.
				      isOnline=Boolean.parseBoolean(onlineText);
			     }catch(Exception e){
				     e.printStackTrace();
			     }
			     System.out.println(",isOnline:"+attributes.getValue("isOnline"));
			     vehicle.setOnline(isOnline);
		     }
		    
		     if(attributes.getValue("distance")!=null){
		    	 // The distance stays 0 when the text is blank or unparsable; for example "12.5"
		    	 // gives 12.5f and "abc" gives 0.
		    	 Float dis=0.0f;
			     String distance=attributes.getValue("distance");
			     if(distance!=null&&!"".equals(distance.trim())){
				     try{
					      dis=Float.parseFloat(distance);
				     }catch(NumberFormatException e){
					     dis=0.0f;
					     e.printStackTrace();
				     }
			     }
			     System.out.println(",distance:"+attributes.getValue("distance"));
			     vehicle.setDistance(dis);
		     }
		     
		     System.out.print(",distance:"+attributes.getValue("distance"));
		     
		     if(attributes.getValue("totalDistance")!=null){
		    	 // Same fallback as distance: blank or non-numeric text leaves 0.
		    	 Float totalDis=0.0f;
			     String totalDistance=attributes.getValue("totalDistance");
			     if(totalDistance!=null&&!"".equals(totalDistance.trim())){
				     try{
					      totalDis=Float.parseFloat(totalDistance);
				     }catch(NumberFormatException e){
					     totalDis=0.0f;
					     e.printStackTrace();
				     }
			     }
			     vehicle.setTotalDistance(totalDis);
		     }
		     System.out.println(",totalDistance:"+attributes.getValue("totalDistance"));
			  // Added only after every attribute has been read, so a parse exception earlier in
			  // this element leaves the vehicle out.
			  vehicles.add(vehicle);
				
			}
		}
		
		/**
		 * Only delegates; all work happens at start tags.
		 */
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
		}
		
	}
