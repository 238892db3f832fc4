/*
 * Declares the GET-based queries for teacher search, notices, favourites, teacher details, app
 * version, advertisements and course teachers. Every method may throw, so callers must handle
 * network and parse failures.
 */
package com.dalberio.callteacher.http;

import com.dalberio.callteacher.bean.Advertisement;
import com.dalberio.callteacher.bean.AppVersion;
import com.dalberio.callteacher.bean.CourseTeacher;
import com.dalberio.callteacher.bean.Notice;
import com.dalberio.callteacher.bean.Teacher;
import com.dalberio.callteacher.bean.TeacherDetails;

/**
 * GET请求
 */
public interface CallTeacherGetApi {
    /**
     * In CallTeacherGetApiImp, the array-returning methods give null, not an empty array, when the
     * server status is not 1, and pageSize and pageNum go straight into the query string.
     */
    Teacher[] searchForTeachers (String namePrefix,String region,int pageSize,int pageNum) throws Exception;

    Notice[] getNotice(String limit) throws Exception;

    boolean addOrDelCollection(String flag, String userId, String teacherId) throws Exception;

    Teacher[] getCollectTeachers( String id,int pageSize,int pageNum) throws Exception;

    TeacherDetails getTeacherDetails(String teacherId) throws Exception;

    boolean isTeacherCollected(String userId,String teacherId) throws Exception;

    AppVersion getUpdateInfo(String pid, String appName) throws Exception;

    Advertisement[] getAdvertisements(String appUniqueName) throws Exception;

    CourseTeacher[] getCourseTeacher(String userId,String subject,int pageSize,int pageNum) throws Exception;
}
