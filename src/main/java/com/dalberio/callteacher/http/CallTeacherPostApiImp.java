/*
 * Sends JSON bodies by POST to paths under HttpUrl.GetDomain through Caller.doPost, and reads back
 * an object whose "status" must be 1. filterForTeachers builds its body from its arguments and
 * returns the parsed teacher array, or null. submitPrivateTeachersInfo builds its body entirely
 * from values earlier pages stored in SaveParam, so all of them must be saved before it is called.
 */
package com.dalberio.callteacher.http;

import com.dalberio.callteacher.bean.MoreFilter;
import com.dalberio.callteacher.bean.Teacher;
import com.dalberio.callteacher.builder.TeacherFunctions;
import com.dalberio.callteacher.db.SaveParam;
import com.dalberio.callteacher.net.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * POST请求
 */
public class CallTeacherPostApiImp implements CallTeacherPostApi {

    /**
     * POST请求
     * @param data
     * @param jsonData
     * @return
     * @throws Exception
     */
    private String doPost(String data,String jsonData) throws Exception {
        String path = HttpUrl.GetDomain() + data;
        return Caller.doPost(path, jsonData);
    }

    @Override
    public Teacher[] filterForTeachers(String subject, int sort, String state, int teachMode, MoreFilter mMoreFilter, int pageSize, int pageNum) throws Exception {
        String data = "/teacher/filter";
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("subject", subject);
        jsonParam.put("pageSize", pageSize);
        jsonParam.put("pageNum", pageNum);
        jsonParam.put("sort", sort);
        // The body keys differ from the argument names: teachMode goes out as teachmode and state
        // as grade.
        jsonParam.put("teachmode", teachMode);
        jsonParam.put("grade",state);
        JSONObject jsonObject = new JSONObject();
        // The nested moreFilter object is sent only when it has content: gender is added if
        // non-null and priceSort if non-zero. Example: gender null with priceSort 0 leaves out
        // moreFilter entirely, while gender "1" with priceSort 2 sends
        // {"gender":"1","priceSort":2}.
        if (mMoreFilter != null) {
            String gender = mMoreFilter.getGender();
            int priceSort = mMoreFilter.getPriceSort();
            if (gender != null) {
                jsonObject.put("gender", gender);
            }
            if (priceSort != 0) {
                jsonObject.put("priceSort", priceSort);
            }
        }
        if (jsonObject.length() != 0) {
            jsonParam.put("moreFilter", jsonObject);
        }

        String jsonStr = doPost(data,jsonParam.toString());
        JSONObject jsonObj = new JSONObject(jsonStr);
        int result = jsonObj.getInt("status");
        Teacher[] teachers = null;
        if (result == 1) {
            JSONArray jsonArray = jsonObj.getJSONArray("data");
            teachers = TeacherFunctions.getTeachers(jsonArray);
        }
        return teachers;
    }

    @Override
    public boolean submitPrivateTeachersInfo() throws Exception {
        String data = "/customize/submit";
        JSONObject jsonParam = new JSONObject();
        // Every stored value is read and parsed before the request is made, so a failure here
        // throws before anything is sent. The gender and course location strings must be integers
        // for Integer.parseInt. Objective, subject, teach feature and course time must be JSON
        // array text, such as the "[1,3]" the subject page saves.
        jsonParam.put(SaveParam.TEACHER_GENDER, Integer.parseInt(SaveParam.getInstance().getCustomizeParam(SaveParam.TEACHER_GENDER)));
        jsonParam.put(SaveParam.OBJECTIVE, new JSONArray(SaveParam.getInstance().getCustomizeParam(SaveParam.OBJECTIVE)));
        jsonParam.put(SaveParam.CHILD_RANKING, SaveParam.getInstance().getCustomizeParam(SaveParam.CHILD_RANKING));
        jsonParam.put(SaveParam.CHILD_GRADE, SaveParam.getInstance().getCustomizeParam(SaveParam.CHILD_GRADE));
        jsonParam.put(SaveParam.CHILD_NAME, SaveParam.getInstance().getCustomizeParam(SaveParam.CHILD_NAME));
        jsonParam.put(SaveParam.OTHER_REQUIRMENTS, SaveParam.getInstance().getCustomizeParam(SaveParam.OTHER_REQUIRMENTS));
        jsonParam.put(SaveParam.SUBJECT, new JSONArray(SaveParam.getInstance().getCustomizeParam(SaveParam.SUBJECT)));
        jsonParam.put(SaveParam.TEACH_FEATURE, new JSONArray(SaveParam.getInstance().getCustomizeParam(SaveParam.TEACH_FEATURE)));
        jsonParam.put(SaveParam.COURSE_LOCATION,Integer.parseInt(SaveParam.getInstance().getCustomizeParam(SaveParam.COURSE_LOCATION)));
        jsonParam.put(SaveParam.COURSE_TIME,new JSONArray(SaveParam.getInstance().getCustomizeParam(SaveParam.COURSE_TIME)));
        jsonParam.put(SaveParam.CHILD_SCHOOL, SaveParam.getInstance().getCustomizeParam(SaveParam.CHILD_SCHOOL));
        jsonParam.put(SaveParam.CHILD_LOCATION,SaveParam.getInstance().getCustomizeParam(SaveParam.CHILD_LOCATION));
        // The user id comes from the login parameters, not the customize parameters.
        String userId = SaveParam.getInstance().getLoginParam("userId");
        jsonParam.put("userId",userId);
        String jsonStr = doPost(data,jsonParam.toString());
        JSONObject jsonObject = new JSONObject(jsonStr);
        int result = jsonObject.getInt("status");
        // Success is reported only when the response status is 1.
        return result == 1;
    }

}
