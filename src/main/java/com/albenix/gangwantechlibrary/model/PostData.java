/*
 * Holds the contents of a command request: five string fields that start with preset defaults, and
 * a list of command entries built from the nested CommandsBean. A new instance is complete without
 * any setter calls. getCommands returns the list object itself, so callers can append entries to
 * it directly.
 */
package com.albenix.gangwantechlibrary.model;

import java.util.ArrayList;
import java.util.List;

public class PostData {

    private String serviceesn = "0001";
    private String userid = "admin";
    private String token = "";
    private String ismulti = "1";
    private String cmdnums = "2";
    /**
     * The list starts empty while cmdnums starts at "2". Neither setCommands nor adding to this
     * list changes cmdnums, so the count stays whatever the caller set.
     */
    private List<CommandsBean> commands = new ArrayList<>();

    public String getServiceesn() {
        return serviceesn;
    }

    public void setServiceesn(String serviceesn) {
        this.serviceesn = serviceesn;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsmulti() {
        return ismulti;
    }

    public void setIsmulti(String ismulti) {
        this.ismulti = ismulti;
    }

    public String getCmdnums() {
        return cmdnums;
    }

    public void setCmdnums(String cmdnums) {
        this.cmdnums = cmdnums;
    }

    public List<CommandsBean> getCommands() {
        return commands;
    }

    public void setCommands(List<CommandsBean> commands) {
        this.commands = commands;
    }

    public static class CommandsBean {
        /**
         * acountid : 10210002
         * serviceid : 10310000008
         * argcounts : 1
         * args : [""]
         */

        private String acountid = "10210002";
        private String serviceid = "10310000008";
        private String argcounts = "1";
        /**
         * Raw List, so any object can be stored. The constructor puts exactly one element in it,
         * which matches the default argcounts of "1", but addArgs and setArgs leave argcounts
         * unchanged.
         */
        private List args = new ArrayList<>();

        /**
         * The whole args parameter becomes one list element, so passing a List gives a nested list
         * rather than several arguments.
         */
        public CommandsBean(String acountid, String serviceid, Object args) {
            this.acountid = acountid;
            this.serviceid = serviceid;
            this.args.add(args);
        }

        public String getAcountid() {
            return acountid;
        }

        public void setAcountid(String acountid) {
            this.acountid = acountid;
        }

        public String getServiceid() {
            return serviceid;
        }

        public void setServiceid(String serviceid) {
            this.serviceid = serviceid;
        }

        public String getArgcounts() {
            return argcounts;
        }

        public void setArgcounts(String argcounts) {
            this.argcounts = argcounts;
        }

        public List getArgs() {
            return args;
        }

        public void setArgs(List args) {
            this.args = args;
        }

        public void addArgs(Object args) {
            this.args.add(args);
        }
    }
}
