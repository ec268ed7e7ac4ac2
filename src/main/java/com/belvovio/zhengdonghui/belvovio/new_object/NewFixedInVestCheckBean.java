/*
 * Adds nothing to NewInvesterCheckBean and reuses that class's fields as they are.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

public class NewFixedInVestCheckBean extends NewInvesterCheckBean implements Serializable {
}
