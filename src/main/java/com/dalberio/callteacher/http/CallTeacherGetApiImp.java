/*
 * Implements the GET queries by building a path with a query string, fetching the body through
 * doGet and Caller.doGet, and parsing it with org.json. Most responses are an object whose
 * "status" must be 1 before its "data" field is read; any other status yields null or false. A
 * missing field or an unparseable body throws a JSONException to the caller. Builder and function
 * classes turn the data into beans, and getUpdateInfo alone expects a bare JSON array.
 */
package com.dalberio.callteacher.http;

import com.dalberio.callteacher.bean.Advertisement;
import com.dalberio.callteacher.bean.AppVersion;
import com.dalberio.callteacher.bean.CourseTeacher;
import com.dalberio.callteacher.bean.Notice;
import com.dalberio.callteacher.bean.Teacher;
import com.dalberio.callteacher.bean.TeacherDetails;
import com.dalberio.callteacher.builder.AdvertFunctions;
import com.dalberio.callteacher.builder.NoticeFunctions;
import com.dalberio.callteacher.builder.TeacherDetailBuilder;
import com.dalberio.callteacher.builder.TeacherFunctions;
import com.dalberio.callteacher.builder.UpdateInfoBuilder;
import com.dalberio.callteacher.net.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * GET请求
 */
public class CallTeacherGetApiImp implements CallTeacherGetApi {
    /**
     * GET请求
     * @param data
     * @return
     * @throws Exception
     */
    private String doGet(String data) throws Exception {
        // The path is appended to the domain unchanged, so callers must pass a leading "/". Query
        // values are concatenated as given; the search encodes the text the user typed.
        String path = HttpUrl.GetDomain() + data;
        return Caller.doGet(path);
    }

    @Override
    public Teacher[] searchForTeachers(String namePrefix, String region, int pageSize, int pageNum) throws Exception {
        // namePrefix is sent as "tag", encoded so that spaces, "&" or "+" reach the server as typed.
        String data = "/teacher/search?" +
                "tag=" + URLEncoder.encode(namePrefix, "UTF-8") +
                "&region=" + region +
                "&pageSize=" + pageSize +
                "&pageNum=" + pageNum;
        // Example: namePrefix "a b", region "x", pageSize 10 and pageNum 1 give
        // /teacher/search?tag=a+b&region=x&pageSize=10&pageNum=1. The region is appended as given.
        String jsonStr = doGet(data);
        JSONObject jsonObj = new JSONObject(jsonStr);
        int result = jsonObj.getInt("status");
        Teacher[] teachers = null;
        // Only status 1 counts as success; any other value returns null rather than an empty
        // array, so callers must check for null.
        if (result == 1) {
            JSONArray jsonArray = jsonObj.getJSONArray("data");
            teachers = TeacherFunctions.getTeachers(jsonArray);
        }
        return teachers;
    }

    @Override
    public Notice[] getNotice(String limit) throws Exception {
        String data = "/bulletin/list?limit="+limit;
        String jsonStr = doGet(data);
        JSONObject jsonObj = new JSONObject(jsonStr);
        int result = jsonObj.getInt("status");
        Notice[] notices = null;
        if (result == 1) {
            JSONArray jsonArray = jsonObj.getJSONArray("data");
            notices = NoticeFunctions.getNotices(jsonArray);
        }
        return notices;
    }

    @Override
    public boolean addOrDelCollection(String flag, String userId, String teacherId) throws Exception {
        // flag is passed unchanged to the one endpoint used for both adding and removing. The
        // result is just whether status was 1; no data is read.
        String data = "/myFavorite/addOrDelTeacher?"+
                "flag="+flag+
                "&userId="+userId+ "&teacherId="+teacherId;
        String jsonStr = doGet(data);
        JSONObject jsonObject = new JSONObject(jsonStr);
        int result = jsonObject.getInt("status");
        return result == 1;
    }

    @Override
    public Teacher[] getCollectTeachers( String id,int pageSize,int pageNum) throws Exception {
        // The id argument is sent under the key userId, and paging works as in the search.
        String data = "/myFavorite/list?"+
                "userId="+id+
                "&pageSize="+pageSize+
                "&pageNum="+pageNum;
        String jsonStr = doGet(data);
        JSONObject jsonObject = new JSONObject(jsonStr);
        int result = jsonObject.getInt("status");
        Teacher[] teachers = null;
        if(result == 1){
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            teachers = TeacherFunctions.getTeachers(jsonArray);
        }
        return teachers;
    }

    @Override
    public TeacherDetails getTeacherDetails(String teacherId) throws Exception {
        // Details come back as an array under data, even though a single teacher is requested.
        String data = "/teacherInfo/list?teacherId="+teacherId;
        String jsonStr = doGet(data);
        JSONObject jsonObject = new JSONObject(jsonStr);
        int result = jsonObject.getInt("status");
        TeacherDetails teacherDetails = null;
        if (result == 1){
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // Only the first element is built, because the loop breaks after it. An empty data
            // array leaves the result null.
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonDetail = jsonArray.getJSONObject(i);
                TeacherDetailBuilder builder = new TeacherDetailBuilder();
                teacherDetails = builder.build(jsonDetail);
                break;
            }
        }
        return teacherDetails;
    }

    @Override
    public boolean isTeacherCollected(String userId, String teacherId) throws Exception {
        String data = "/myFavorite/status?teacherId="+ teacherId +"&userId="+userId;
        String jsonStr = doGet(data);
        JSONObject jsonObject = new JSONObject(jsonStr);
        int result = jsonObject.getInt("status");
        boolean isCollected = false;
        if (result==1){
            // Collected requires both status 1 and data.favariteStatus equal to 1. Any other
            // favariteStatus, or a status other than 1, reports not collected.
            jsonObject = jsonObject.getJSONObject("data");
            int resule_data = jsonObject.getInt("favariteStatus");
            if (resule_data == 1){
                isCollected = true;
            }
        }
        return isCollected;
    }

    @Override
    public AppVersion getUpdateInfo(String pid, String appName) throws Exception {
        String data = "/general/release/version?"+"pid="+pid+"&appName="+appName;
        String jsonStr = doGet(data);
        // This body is parsed as a top-level JSON array with no status wrapper. Only the first
        // element is used, and an empty array returns null.
        JSONArray jsonArray = new JSONArray(jsonStr);
        AppVersion appVersion = null;
        for (int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            UpdateInfoBuilder builder = new UpdateInfoBuilder();
            appVersion = builder.build(jsonObject);
            break;
        }
        return appVersion;
    }

    @Override
    public Advertisement[] getAdvertisements(String appUniqueName) throws Exception {
        String data = "/market/get?appUniqueName="+appUniqueName;
        String jsonStr = doGet(data);
        JSONObject jsonObject = new JSONObject(jsonStr);
        Advertisement[] advertisements  = null;
        int result = jsonObject.getInt("status");
        // Advertisements follow the same rule: status 1 gives the built array, anything else gives
        // null.
        if (result==1){
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            advertisements = AdvertFunctions.getAdvertisements(jsonArray);
        }
        return advertisements;
    }

    @Override
    public CourseTeacher[] getCourseTeacher(String userId, String subject, int pageSize, int pageNum) throws Exception {
        // subject is sent under the key subjectId. The data array is built by getCourseTeachers
        // rather than getTeachers, giving CourseTeacher beans.
        String data = "/myCourse?"+
                "userId="+userId+
                "&subjectId="+subject+
                "&pageSize="+pageSize+
                "&pageNum="+pageNum;
        String jsonStr = doGet(data);
        JSONObject jsonObject = new JSONObject(jsonStr);
        CourseTeacher[] courseTeachers;
        int result = jsonObject.getInt("status");
        if (result == 1){
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            courseTeachers = TeacherFunctions.getCourseTeachers(jsonArray);
        }else{
            courseTeachers = null;
        }
        return courseTeachers;
    }

}
