package kd.bos.dataentity.entity;

import java.util.ArrayList;

/**
 * Stand-in for the Kingdee platform's DynamicObjectCollection.
 */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    private static final long serialVersionUID = 1L;
}
