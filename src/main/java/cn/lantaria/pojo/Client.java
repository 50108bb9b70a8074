package cn.lantaria.pojo;

import java.io.Serializable;

/**
 * A client entry; UtilData only keeps a list of them.
 */
public class Client implements Serializable {
}
