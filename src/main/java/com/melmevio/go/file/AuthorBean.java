package com.melmevio.go.file;

/**
 * Author of a comment: id and nickname.
 */
public class AuthorBean {

    private String _id;
    private String nickname;
}
