/*
 * Computes a node's depth by following PARENTID links through a map looked up by id, counting
 * steps until a node whose parent is "0".
 */
package com.weldetra.www.master.mvp.utils.selectpople;

import java.util.HashMap;

public class TreeUtils {

    /**
     * 通过递归获取当前节点的层级
     * @param node
     * @param mTreePointMap
     * @return
     */
    public static int getLevel(TreePoint node,
                               HashMap<String, TreePoint> mTreePointMap) {
        //parentId==0为第一层，这里返回0
        if ("0".equals(node.getPARENTID())) {
            return 0;
        } else {
            TreePoint parent = getTreePoint(node.getPARENTID(), mTreePointMap, node);
            // A missing parent makes getTreePoint return the node itself after setting its
            // PARENTID to "0", so it counts as level 0 and as a root afterwards. Example: A under
            // "0", B under A, C under B gives C level 2.
            return parent == node ? 0 : getLevel(parent, mTreePointMap) + 1;
        }
    }

    /**
     * 根据parentId从map中取出父节点
     *
     * @param parentId
     * @param mTreePointMap
     * @param rootNode
     * @return
     */
    public static TreePoint getTreePoint(String parentId,
                                                         HashMap<String, TreePoint> mTreePointMap, TreePoint rootNode) {
        if (mTreePointMap.containsKey(parentId)) {
            return mTreePointMap.get(parentId);
        } else {
            rootNode.setPARENTID("0");
            return rootNode;
        }
    }

}
