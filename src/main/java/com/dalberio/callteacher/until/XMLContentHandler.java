/*
 * Acts as a SAX handler that turns XML into a list of PresonInfo objects. A student element starts
 * a new object. Text inside its lastName, gender and mobilePortrait children is gathered in temp
 * and stored on the object when that child closes. The finished object is added to the list when
 * student closes. Run a parse with this handler, then read getPersons.
 */
package com.dalberio.callteacher.until;

import com.dalberio.callteacher.bean.PresonInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler extends DefaultHandler {
    /**
     * Created in startDocument, so getPersons returns null before parsing begins and a fresh list
     * for each document.
     */
    private List<PresonInfo> persons;
    private PresonInfo person;

    private String preTag;//作用是用来记录解析时的上一个节点名称
    /**
     * Text is added to, not assigned, because SAX may split one text node over several characters
     * calls: "Li" may arrive as "L" then "i".
     */
    private String temp="";
    @Override
    public void startDocument() throws SAXException {

        persons=new ArrayList<PresonInfo>();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text outside a student element is dropped because person is null there.
        if(person!=null){
            String data=new String(ch, start, length);
            if("lastName".equals(preTag)){
                temp+=data;
                //上一个节点名称为lastName，将内容装起来
            }else if("gender".equals(preTag)){

                //上一个节点名称为gender，将内容装起来
                temp += data;
            }else if("mobilePortrait".equals(preTag)){
                temp += data;
                //上一个节点名称为mobilePortrait，将内容装起来
            }
        }
    }
    /**
     *解析某一个节点时，逐次调用此方法
     * localName 参数表示解析到的节点名称
     */
    public void startElement(String uri, String localName, String qName, Attributes attrs)
            throws SAXException {

        if("student".equals(localName)){
            // A student opening inside another unfinished student replaces person, and the outer
            // object is never added.
            person=new PresonInfo();
        }
        // Set for every element, including student itself, so only text directly under the three
        // known tags is buffered.
        preTag=localName;//将正在解析的节点名称赋值给preTag
    }

    /**
     *localName 参数表示所解析完的节点名称
     */
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if(person!=null&&"lastName".equals(localName)){
            person.setLastname(temp);
            // temp is cleared only after one of the three fields is stored, so the next field
            // starts from "".
            temp = "";
        }else if(person!=null&&"gender".equals(localName)){
            person.setGender(temp);
            temp = "";
        }else if(person!=null&&"mobilePortrait".equals(localName)){
            person.setMobilePortrait(temp);
            temp="";
        }
        if(person!=null&&"student".equals(localName)){
            //如果客户信息对象不为空，并且节点名称为student表示客户信息对象已经封装完成，添加到客户信息List集合
            persons.add(person);
            // Clearing person stops text between students from reaching the object already in the
            // list.
            person=null;
        }
        // Clearing preTag stops whitespace between a closing tag and the next opening tag from
        // being added to temp.
        preTag=null;
    }

    public List<PresonInfo> getPersons(){
        return persons;
    }
}
